/*
 * Defines the user-incomes screen's MVI contract: the view model takes Event values and publishes
 * ScreenState, and Effect is an empty marker interface.
 */
package com.ctc.media.stories_android.features.profile.userincomes

import androidx.paging.PagingData
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class UserIncomesContract {

    /**
     * data starts as an empty flow, so no income pages exist until Init supplies the interactor's
     * flow.
     */
    data class ScreenState(
        val data: Flow<PagingData<UserAccountIncomes>> = emptyFlow(),
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : ViewState

    sealed class Event : ViewEvent {
        data object Init : Event()
        data object OnBackPressed : Event()
    }

    interface Effect : ViewSideEffect
}
