/*
 * Main-screen navigation node that pulls its services from the Kodein container and wires
 * onboarding and reward handling when it is constructed. On construction it registers the
 * onboarding guide and its display rules, and subscribes to partner-reward notifications; it
 * unsubscribes when orphaned. A reward notification updates Compose-observed popup state and posts
 * an analytics event. Back presses go through a two-press exit check whose timestamp is reset by
 * every navigation switch. Intents and deep links are passed to the injected IntentHandler, either
 * immediately or through a stored closure that the caller runs later.
 */
package com.ctc.media.stories_android.screens.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.rewards.RewardsAnalyticsEvents
import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.features.partnertask.PartnerTaskContext
import com.ctc.media.domain.features.partnertask.PartnerTaskCoordinator
import com.ctc.media.onboardingkit.GuideOverlayObserver
import com.ctc.media.onboardingkit.guide.Guide
import com.ctc.media.sdk.rewards.RewardReceivePublisher
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.stories_android.core.dialogs.PartnerRewardPopupState
import com.ctc.media.stories_android.core.navigation.bones.GuideController
import com.ctc.media.stories_android.core.services.permissions.isPushNotificationPermissionGranted
import com.ctc.media.stories_android.features.onboarding.guide.steps.*
import com.ctc.media.stories_android.utils.handlers.intent.IntentHandler
import org.kodein.di.DI
import org.kodein.di.instance
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine
import pro.sollarex.bones.Wrist
import pro.sollarex.bones.extensions.processBackPress
import com.ctc.media.stories_android.core.ext.handleDeeplink

class MainBone(
    root: Bone,
    val di: DI,
) : Spine(root), Wrist.Listener, Finger.Listener, Spine.Listener, GuideController {

    val intentHandler: IntentHandler by di.instance()
    val analyticService: AnalyticService by di.instance()
    override val guideOverlayObserver: GuideOverlayObserver by di.instance()
    private val partnerTaskCoordinator: PartnerTaskCoordinator by di.instance()
    private val permissionService: PermissionService by di.instance()

    /**
     * Kept in a field so the same lambda instance reaches both addListener and removeListener. A
     * fresh lambda on removal would not match, and the listener would stay subscribed.
     */
    private val rewardReceivedListener = { partnerReward: PartnerReward ->
        showPartnerRewardPopup(partnerReward)
        sendPartnerTaskRewardingEvent(partnerReward)
    }
    /**
     * Starts as a no-op, so invoking it before setDeepLinkHandler has been called does nothing.
     */
    var deepLinkHandler: (() -> Unit) = {}
        private set

    /**
     * Created at index 0, offset 0, and not linked to scrollPosition by any code here.
     */
    val lazyGridState: LazyGridState = LazyGridState(0, 0)
    var scrollPosition: LazyGridScrollPosition = LazyGridScrollPosition()
        private set

    /**
     * Milliseconds of the last back press counted toward exit; 0 means no press is pending.
     */
    private var lastExitTry: Long
    var pushNotificationPartnerTaskContext: PartnerTaskContext? = null

    init {
        persistSibling = true
        makeOnboardingGuide()
        lastExitTry = 0
        // Registered once per instance and removed only in onOrphaned.
        RewardReceivePublisher.addListener(rewardReceivedListener)
    }

    override fun onOrphaned() {
        super.onOrphaned()
        RewardReceivePublisher.removeListener(rewardReceivedListener)
    }

    fun saveScrollPosition(firstVisiblePosition: Int, firstVisibleItemScrollOffset: Int) {
        // Replaces both index and offset together.
        scrollPosition = scrollPosition.copy(index = firstVisiblePosition, offset = firstVisibleItemScrollOffset)
    }

    private fun makeOnboardingGuide() {
        // Thirteen steps, while seventeen rules follow: some steps get several rules, for example
        // the profile tab from the main, feed and rewards tabs.
        val guide = Guide(
            listOf(
                feedNavTabGuideStep,
                rewardNavTabStep,
                feedSwipeGuideStep,
                feedFullViewGuideStep,
                rewardGetButtonStep,
                profileNavTabStep,
                profileTopUpStep,
                projectAllEpisodesStep,
                projectInfoStep,
                projectFavoritesStep,
                projectLikesStep,
                projectEpisodeStep,
                projectEpisodeBlockedStep
            )
        )

        // The rules are added to the controller before the guide is registered with the same
        // observer.
        guideOverlayObserver.ruleFlowController.apply {
            addRule(feedNavTabRule)
            addRule(rewardNavTabRuleFromMainScreen)
            addRule(rewardNavTabRuleFromFeedScreen)
            addRule(feedSwipeToolTipRule)
            addRule(feedFullViewToolTipRule)
            addRule(rewardGetButtonRule)
            addRule(profileFromMainTabRule)
            addRule(profileFromFeedTabRule)
            addRule(profileFromRewardsTabRule)
            addRule(profileTopUpRule)
            addRule(projectAllEpisodesRule)
            addRule(projectInfoRule)
            addRule(projectFavoritesRule)
            addRule(projectFavoritesRuleWithoutProjectInfo)
            addRule(projectLikesRule)
            addRule(projectEpisodeRule)
            addRule(projectEpisodeBlockedRule)
        }

        guideOverlayObserver.registerGuide(guide)
    }

    /**
     * Resetting to 0 makes the next back press count as a first press, because any current time
     * minus 0 exceeds 3000.
     */
    private fun dropExitStatus() {
        lastExitTry = 0L
    }

    override fun fingerSwitched(transition: Wrist.TransitionType) {
        dropExitStatus()
    }

    override fun phalanxSwitched(transition: Finger.TransitionType) {
        dropExitStatus()
    }

    override fun boneSwitched(transition: Spine.TransitionType) {
        dropExitStatus()
    }

    // Exits only on a second back press within 3 seconds; the first one triggers preExitCallback
    fun processBack(preExitCallback: () -> Unit): Boolean {
        var result = false

        // When processBackPress reports false, returns false and leaves lastExitTry unchanged.
        if (!processBackPress())
            return result

        val oldExitStatus = lastExitTry
        lastExitTry = System.currentTimeMillis()

        // Example: a press at t=10000 after a reset gives 10000−0 > 3000, so the callback runs and
        // the result is false. A press at t=12000 gives 2000, so the result is true. A gap of
        // exactly 3000 also returns true because the check is strictly greater.
        if (lastExitTry - oldExitStatus > 3000) {
            preExitCallback()
        } else {
            result = true
        }
        return result
    }

    fun setDeepLinkHandler(intent: Intent?) {
        // Captures the intent now but handles it only when deepLinkHandler is invoked;
        // handleIntentInPlace handles it immediately.
        deepLinkHandler = { intentHandler.handleIntent(intent, this) }
    }

    fun handleIntentInPlace(intent: Intent?) {
        intentHandler.handleIntent(intent, this)
    }

    fun handleDeeplink(deepLink: String) {
        intentHandler.handleDeeplink(Uri.parse(deepLink), this)
    }

    /**
     * Backed by Compose state, so composables that read it recompose when show or close changes
     * it.
     */
    var partnerRewardDialogState: PartnerRewardPopupState by mutableStateOf(
        PartnerRewardPopupState.Hidden
    )
        private set

    fun showPartnerRewardPopup(partnerReward: PartnerReward) {
        partnerRewardDialogState = PartnerRewardPopupState.Visible(partnerReward.rewardAmount)
    }

    fun sendPartnerTaskRewardingEvent(partnerReward: PartnerReward) {
        val code = partnerReward.code
        // Falls back to the reward title when code is null.
        analyticService.post(RewardsAnalyticsEvents.RewardingEvent(code ?: partnerReward.title))
    }

    fun closeRewardPopup() {
        partnerRewardDialogState = PartnerRewardPopupState.Hidden
    }

    suspend fun tryToCompletePushNotificationTask(partnerTaskContext: PartnerTaskContext?) {
        // Returns without any effect when notification permission is missing, even if a context is
        // supplied.
        if (permissionService.isPushNotificationPermissionGranted().not()) return
        partnerTaskContext?.let {
            // The completion callback discards its argument.
            partnerTaskCoordinator.complete(partnerTaskContext) { _ -> }
        }
    }

    fun getActivity(): AppCompatActivity? {
        val rootSibling = sibling
        // Returns null when sibling is null or is not an AppCompatActivity.
        return rootSibling?.let { it as? AppCompatActivity } ?: null
    }
}
