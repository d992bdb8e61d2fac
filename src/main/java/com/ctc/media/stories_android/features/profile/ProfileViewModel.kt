/*
 * Drives the profile screen as an MVI view model. UI events arrive in handleEvents, which either
 * presents or shows bones from the screen bone, posts analytics, or starts coroutine work in
 * viewModelScope. Screen state comes from the profile interactor's user flow, which observeProfile
 * collects after Init and folds into ProfileContract.ScreenState through setState. Until Init is
 * sent, the state stays the default ScreenState. Subscription taps read a fresh profile and either
 * open the benefits screen or send a subscription change and reload the profile, which then
 * reaches the screen through the same flow.
 */
package com.ctc.media.stories_android.features.profile

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.payments.BalanceViewClickEvent
import com.ctc.media.analytics.events.payments.BundleViewClickEvent
import com.ctc.media.analytics.events.profile.invitefriend.InviteFriendAnalyticsEvents
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.domain.features.subscribe.toSubscriptionBenefitInfo
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.domain.useCase.FeedbackDelegate
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.SubscribeButtonState
import com.ctc.media.stories_android.core.composable.bottomNavigation.TabItem
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.destinations.profile.ProfileBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.language.SubtitleLanguageBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.ProfileSettingsBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory.ViewingHistoryScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.WalletScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.core.notifications.AppNotificationController
import com.ctc.media.stories_android.core.notifications.AppNotificationDuration
import com.ctc.media.stories_android.core.notifications.AppNotificationType
import com.ctc.media.stories_android.features.favorites.FavoritesProjectScreenBone
import com.ctc.media.stories_android.features.like.LikeScreenBone
import com.ctc.media.stories_android.features.profile.ProfileContract.Event.*
import com.ctc.media.stories_android.features.profile.invitefriend.InviteFriendCodeBone
import com.ctc.media.stories_android.features.registration.RegistrationFlowBone
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Wrist
import pro.sollarex.bones.extensions.present
import pro.sollarex.bones.extensions.show

/**
 * The dependencies are fixed for the view model's life. screenBone is both the navigation anchor
 * and the holder of per-screen flags such as the top-up hint and the appearance marker.
 */
class ProfileViewModel(
    private val screenBone: ProfileBone,
    private val profileInteractor: ProfileInteractor,
    private val linkFactory: LinkFactory,
    private val analyticService: AnalyticService,
    private val feedbackDelegate: FeedbackDelegate,
    private val subscribeRepository: SubscribeRepository
) : MviViewModel<ProfileContract.Event, ProfileContract.ScreenState, ProfileContract.Effect>() {

    /**
     * This is the starting state before Init; observeProfile overwrites its profile, wallet and
     * loading fields on each user emission.
     */
    override fun setInitialState() = ProfileContract.ScreenState()

    /**
     * Navigation branches finish at once, while Init, FeedbackClick and SubscriptionClick start
     * work that completes later.
     */
    override fun handleEvents(event: ProfileContract.Event) {
        when (event) {
            Init -> {
                // Collection starts before the load request, so the profile produced by loadData
                // is delivered through userFlow rather than returned here.
                observeProfile()
                loadData()
            }
            FeedbackClick -> feedbackClick()
            LangClick -> screenBone.present(SubtitleLanguageBone(screenBone.di()))
            SettingsClick -> screenBone.present(ProfileSettingsBone(screenBone.di))
            WalletClick -> {
                postAnalyticsEvent(BalanceViewClickEvent())
                // Passes the wallet currently in state, so the balance given to the wallet screen
                // is whatever the last user emission set.
                screenBone.show(WalletScreenBone(screenBone.di, viewState.value.wallet))
            }
            OnEnterClick -> screenBone.present(RegistrationFlowBone(screenBone.di()))
            // Switch the nearest tab host to the rewards tab
            RewardsClick -> arrayOf<Bone>(screenBone)
                .plus(screenBone.parents)
                .filterIsInstance<Wrist>()
                .firstOrNull()
                ?.activeBoneIndex = TabItem.RewardTab.index
            FavoriteClick -> screenBone.present(FavoritesProjectScreenBone(screenBone.di()))
            ViewingHistory -> screenBone.present(ViewingHistoryScreenBone(screenBone.di()))
            LikeClick -> screenBone.present(LikeScreenBone(screenBone.di()))
            is CodeWasCopied -> {
                notifySuccessCodeCopy()
                postAnalyticsEvent(InviteFriendAnalyticsEvents.CopyCodeClickEvent(event.code))
            }
            is ShareInviteCodeClick -> {
                postAnalyticsEvent(InviteFriendAnalyticsEvents.ShareCodeClickEvent(event.code))
                shareInviteCode(event.context, event.code)
            }
            InviteCodeClick -> screenBone.present(InviteFriendCodeBone(screenBone.di()))
            OnToTopUpBalanceClick -> {
                // The string "profile" tags where the bundle view was opened from, and the hint is
                // marked as shown before the top-up screen is shown.
                postAnalyticsEvent(BundleViewClickEvent("profile"))
                screenBone.topUpBalanceHintWasShown()
                screenBone.show(TopUpBalanceBone(screenBone.di))
            }
            ScreenWillAppear -> screenBone.setScreenAppearedFlag()
            is SubscriptionClick -> viewModelScope.launch {
                // Reads the profile afresh instead of using state; a failed result or a profile
                // without a subscription ends the coroutine with no state change.
                val profile = (profileInteractor.getProfile() as? CoroutineResult.Success)?.value
                    ?: return@launch
                val subscription = profile.subscription ?: return@launch
                // With auto-renewal on, the benefits screen is built from the subscription.
                // Otherwise a change with true is sent for the subscription id, and the profile is
                // reloaded only on success; any exception from the send is swallowed by
                // runCatching.
                if (subscription.autoRenewal)
                    screenBone.present(BenefitsScreenBone(screenBone.di(), subscription.toSubscriptionBenefitInfo()))
                else
                    runCatching {
                        subscribeRepository.sendSubscriptionChanges(subscription.id, true)
                    }.onSuccess {
                        profileInteractor.loadProfile()
                    }
            }
        }
    }

    /**
     * Runs one coroutine that first marks the subscribe button as loading and then keeps
     * collecting userFlow as a child job in the same scope until the view model's scope is
     * cancelled.
     */
    private fun observeProfile() {
        viewModelScope.launch {
            setState { copy(profile = profile.copy(subscription = SubscribeButtonState.Loading)) }
            profileInteractor
                .userFlow
                .onEach { data ->
                    val subscribeButtonState = data?.subscription?.let {
                        if (it.autoRenewal) SubscribeButtonState.NotAutoRenewal(
                            duration = it.daysLeft()
                        )
                        else SubscribeButtonState.AutoRenewal(
                            duration = it.daysLeft()
                        )
                    }
                    // Each emission rebuilds profile, wallet, invite block and subscription info
                    // from the user. For a null user the type falls back to GUEST, userId to an
                    // empty string and isInvited to false, and the invite block is hidden. The
                    // wallet shows only the first wallet's amount, so a user with no wallets shows
                    // "0", and isLoading becomes false on the first emission.
                    setState {
                        copy(
                            profile = profile.copy(
                                userName = data?.profileEmail,
                                userId = data?.userId.orEmpty(),
                                subscription = subscribeButtonState,
                                type = data?.type ?: ProfileType.GUEST
                            ),
                            wallet = wallet.copy(amount = data?.wallets?.firstOrNull()?.amount?.toString() ?: "0"),
                            isLoading = false,
                            inviteFriendBlockState = data?.inviteCode
                                ?.let { ProfileContract.InviteFriendBlockState.Shown(it) }
                                ?: ProfileContract.InviteFriendBlockState.Hidden,
                            isInvited = data?.isInvited ?: false,
                            subscriptionInfo = data?.subscription?.let { SubscriptionInfo(it.id) }
                        )
                    }
                }.launchIn(this)
        }
    }

    /**
     * Only requests a load; the result is not read here but reaches state through userFlow.
     */
    private fun loadData() {
        viewModelScope.launch {
            profileInteractor.loadProfile()
        }
    }

    /**
     * The delegate reports failures as a message, which is stored in state as a RuntimeException.
     */
    private fun feedbackClick() {
        feedbackDelegate.initFeedBack { message ->
            setState { copy(error = RuntimeException(message)) }
        }

    }

    private fun shareInviteCode(context: Context, inviteCode: String) {
        // The invite code is appended as an already-encoded path segment, so it is not escaped
        // again.
        val link = linkFactory.createLink {
            appendEncodedPath(inviteCode)
        }
        // The formatted share text embeds the link and is sent as plain text through a system
        // chooser with no title, started from the caller's context.
        val title = context.getString(R.string.share_invite_code_title, link)
        context.startActivity(
            Intent.createChooser(
                Intent().apply {
                    this.action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, title)
                    this.type = "text/plain"
                },
                null
            )
        )
    }

    /**
     * Shows a short toast; it is only called for CodeWasCopied, ahead of the copy analytics event.
     */
    private fun notifySuccessCodeCopy() {
        AppNotificationController.showAppNotification(
            AppNotificationType.Toast(
                textResId = R.string.code_is_copy,
                duration = AppNotificationDuration.LengthShort
            )
        )
    }

    /**
     * Forwards the event unchanged to the analytics service; unlike the other helpers, it is
     * public.
     */
    fun postAnalyticsEvent(event: AnalyticEvent) {
        analyticService.post(event)
    }
}
