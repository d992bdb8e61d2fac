/*
 * Defines the MVI contract for the profile screen: one immutable state, the user events it can
 * receive, and a side-effect type with no members. ScreenState defaults describe the screen before
 * any data arrives, with the invite block hidden until a code is known.
 */
package com.ctc.media.stories_android.features.profile

import android.content.Context
import com.ctc.media.sdk.mvi.ViewEvent
import com.ctc.media.sdk.mvi.ViewSideEffect
import com.ctc.media.sdk.mvi.ViewState

class ProfileContract {
    data class ScreenState(
        val profile: Profile = Profile(),
        val wallet: Wallet = Wallet(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val inviteFriendBlockState: InviteFriendBlockState = InviteFriendBlockState.Hidden,
        val isInvited: Boolean = false,
        val subscriptionInfo: SubscriptionInfo? = null
    ) : ViewState

    /**
     * Events without a payload are singletons; CodeWasCopied and ShareInviteCodeClick carry data.
     */
    sealed class Event : ViewEvent {
        data object ScreenWillAppear: Event()
        data object Init : Event()
        data object SettingsClick : Event()
        data object SubscriptionClick : Event()
        data object LikeClick : Event()
        data object WalletClick : Event()
        data object RewardsClick : Event()
        data object ViewingHistory : Event()
        data object FavoriteClick : Event()
        data object InviteCodeClick : Event()
        data class CodeWasCopied(val code: String) : Event()
        /**
         * Carries an Android Context along with the code, so this event holds a reference to it.
         */
        data class ShareInviteCodeClick(val code: String, val context: Context) : Event()
        data object OnEnterClick: Event()
        object OnToTopUpBalanceClick : Event()
        object FeedbackClick : Event()
        data object LangClick : Event()
    }

    /**
     * Only Shown carries an invite code; Hidden has nothing to display.
     */
    sealed class InviteFriendBlockState {
        data object Hidden : InviteFriendBlockState()
        data class Shown(val inviteCode: String) : InviteFriendBlockState()
    }

    /**
     * Declares no members; profile side effects implement it.
     */
    interface Effect : ViewSideEffect
}
