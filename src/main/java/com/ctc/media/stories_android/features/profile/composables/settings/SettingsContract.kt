/*
 * Groups the state, user events and one-off side effects of a settings screen under the MVI
 * contract types; ClearCache and RateApp are the only side effects declared.
 */
package com.ctc.media.stories_android.features.profile.composables.settings

import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class SettingsContract {
    /**
     * Defaults describe a screen before any update: zero cache size, not loading, not
     * authenticated and no error.
     */
    data class ScreenState(
        val cacheSize: Long = 0,
        val isLoading: Boolean = false,
        val isAuth: Boolean = false,
        val error: Throwable? = null,
    ) : ViewState

    sealed class Event : ViewEvent {
        /**
         * Init is the only event with a payload, a cache size.
         */
        data class Init(
            val cacheSize: Long,
        ) : Event()

        data object OnCacheClearClick : Event()
        data object OnUserAgreementClick : Event()
        data object OnPrivacyPolicyClick : Event()
        data object OnExitAccount : Event()
        data object OnBackPressed : Event()
        data object OnRateAppClick : Event()
        data object OnAccountDeleteClick : Event()
        data object DevMenuClick : Event()
    }

    sealed interface Effect : ViewSideEffect {
        data object ClearCache : Effect
        data object RateApp : Effect
    }
}
