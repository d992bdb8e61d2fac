/*
 * Turns the agreement screen's events into state changes, analytics posts and navigation. A
 * checkbox event flips the acceptance flag. An accept event asks the onboarding service whether
 * onboarding should show, then saves acceptance and swaps the nearest Finger's content for either
 * the onboarding flow or the tabbed main screen. A link event presents a text screen with a title
 * chosen from the link. Both navigation paths search screenBone and its parents, so nothing
 * changes unless a Finger sits in that chain.
 */
package com.ctc.media.stories_android.features.useragreementsacceptance

import androidx.lifecycle.viewModelScope

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.analytics.events.splash.AgreementsEventClick
import com.ctc.media.analytics.events.splash.AgreementsSEventClick
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.domain.features.useragreementsacceptance.UserAgreementAcceptanceService
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.bones.FingerNavigationBone
import com.ctc.media.stories_android.core.navigation.destinations.CatalogBone
import com.ctc.media.stories_android.core.navigation.destinations.FeedBone
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.ProfileBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.rewards.RewardsScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.TextContentScreenBone
import com.ctc.media.stories_android.features.onboarding.OnboardingBone
import com.ctc.media.stories_android.features.onboarding.onBoardingConfig
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenContract.UserAgreementsAcceptanceScreenEvent
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenContract.UserAgreementsAcceptanceScreenState
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import com.ctc.media.stories_android.screens.main.applyStartScreen

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.launch

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine
import pro.sollarex.bones.extensions.present

/**
 * screenBone is used for two things: it presents the text screens, and it is where the search for
 * the enclosing Finger and Spine starts.
 */
class UserAgreementsAcceptanceScreenViewModel(
    private val userAcceptanceService: UserAgreementAcceptanceService,
    private val onBoardingService: OnBoardingService,
    private val analyticService: AnalyticService,
    private val abTestFlagProvider: ABTestFlagsProvider,
    val screenBone: Bone

) : MviViewModel<UserAgreementsAcceptanceScreenEvent, UserAgreementsAcceptanceScreenState, Nothing>() {

    override fun setInitialState() = UserAgreementsAcceptanceScreenState()

    override fun handleEvents(event: UserAgreementsAcceptanceScreenEvent) {
        when (event) {
            UserAgreementsAcceptanceScreenEvent.OnAcceptButtonClick -> {
                analyticService.post(AgreementsSEventClick)
                // A coroutine is launched because shouldShow and both navigation helpers suspend;
                // the analytics event above is posted first, before any of that work starts.
                viewModelScope.launch {
                    if (onBoardingService.shouldShow(onBoardingConfig.id)) {
                        goToOnboardingScreen()
                    } else {
                        goToMainScreen()
                    }
                }
            }
            UserAgreementsAcceptanceScreenEvent.OnCheckBoxClick -> {
                analyticService.post(AgreementsEventClick)
                // The flag is toggled rather than set, so two clicks return it to its previous
                // value.
                setState { copy(isAgreementAcceptance = !isAgreementAcceptance) }
            }
            is UserAgreementsAcceptanceScreenEvent.OnLinkClick -> {
                // Only two exact link strings get a specific title, the privacy policy and the
                // user agreement; any other link falls back to the app name.
                val title = when (event.link) {
                    "https://stories.example/confidentiality" -> R.string.settings_privacy_policy
                    "https://stories.example/useragreement" -> R.string.settings_user_agreement
                    else -> R.string.app_name
                }
                // The text screen gets both the chosen title resource and the original link.
                screenBone.present(
                    TextContentScreenBone(title, event.link)
                )
            }
        }
    }

    /**
     * Saves acceptance, waits for the A/B flags, replaces the nearest Finger's content with a
     * five-tab main screen, then invokes any deep link handler on a MainBone spine. A throw at any
     * step skips the steps after it, so acceptance may already be saved when navigation fails.
     */
    private suspend fun goToMainScreen() {
        try {
            userAcceptanceService.setUserAgreementAcceptance()
            // This must finish before firstScreen is read, because that value picks the start tab
            // below.
            abTestFlagProvider.awaitFlagsReady()
            val isFirstScreenEnabled = abTestFlagProvider.firstScreen
            // The search order is this bone first, then its parents, so the closest match wins; if
            // screenBone is itself a Finger, screenBone is the one replaced.
            val firstBone = arrayOf(screenBone) + screenBone.parents
            // The Spine is captured before the replace below, so the deep link step after it reads
            // the same ancestor.
            val spine = firstBone.firstNotNullOfOrNull { it as? Spine }
            // With no Finger in the chain the main screen is never built, but the deep link step
            // still runs.
            firstBone.firstNotNullOfOrNull { it as? Finger }?.let { root ->
                MainScreenWrist(
                    arrayOf(
                        FingerNavigationBone(CatalogBone(screenBone.di())),
                        FingerNavigationBone(FeedBone(screenBone.di())),
                        FingerNavigationBone(RewardsScreenBone(screenBone.di())),
                        FingerNavigationBone(ProfileBone(screenBone.di())),
                        FingerNavigationBone(SearchBone())
                    ),
                    screenBone.di()
                ).also {
                    // The start tab is applied before the wrist is handed to root, so the screen
                    // opens on that tab.
                    it.applyStartScreen(isFirstScreenEnabled)
                    root.replace(newSeed = it)
                }
            }
            (spine as? MainBone)?.deepLinkHandler?.invoke()
        } catch (error: Throwable) {
            // The error goes to analytics under the splash_screen tag, with an empty message if
            // the throwable has none, and then to Sentry's logcat adapter tagged with this class's
            // simple name.
            analyticService.post(CommonAnalyticsEvents.Error("splash_screen", error.message.orEmpty()))
            SentryLogcatAdapter.e(this@UserAgreementsAcceptanceScreenViewModel::class.java.simpleName, error.message, error)
        }
    }

    /**
     * Like goToMainScreen, failures here are reported to analytics and Sentry and the user stays
     * on this screen.
     */
    private suspend fun goToOnboardingScreen() {
        try {
            userAcceptanceService.setUserAgreementAcceptance()
            val bones = arrayOf(screenBone) + screenBone.parents
            // This uses the same bone-chain search as the main path; if no Finger is found,
            // acceptance is still saved but the screen does not change.
            bones.firstNotNullOfOrNull { it as? Finger }?.replace(newSeed = OnboardingBone(screenBone.di()))
        } catch (error: Throwable) {
            analyticService.post(CommonAnalyticsEvents.Error("splash_screen", error.message.orEmpty()))
            SentryLogcatAdapter.e(this@UserAgreementsAcceptanceScreenViewModel::class.java.simpleName, error.message, error)
        }
    }
}
