/*
 * Decides where the app goes after the splash screen. On creation the view model posts an
 * app-start event and registers the user service as an auth listener. launchApp then bootstraps
 * auth and project rewards, waits for the A/B flags and starts the Horus service. It routes in a
 * fixed order: the agreement screen if the user agreement is not accepted, otherwise onboarding if
 * it should show, otherwise the main screen. Each route finds the first Finger among the bone and
 * its parents and replaces its seed, and failures other than cancellation are posted as an error
 * event and logged.
 */
package com.ctc.media.stories_android.features.splash

import androidx.lifecycle.ViewModel
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.analytics.events.mindbox.MindboxOpenAppEvent
import com.ctc.media.analytics.events.splash.AppStartEvent
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.domain.features.analytics.horus.HorusService
import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.domain.features.appsettings.AppScreen
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.domain.features.user.service.UserServiceImpl
import com.ctc.media.domain.features.useragreementsacceptance.UserAgreementAcceptanceService
import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepository
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.stories_android.core.navigation.bones.FingerNavigationBone
import com.ctc.media.stories_android.core.navigation.destinations.CatalogBone
import com.ctc.media.stories_android.core.navigation.destinations.FeedBone
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.ProfileBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.rewards.RewardsScreenBone
import com.ctc.media.stories_android.features.onboarding.onBoardingConfig
import com.ctc.media.stories_android.features.onboarding.OnboardingBone
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenBone
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.screens.main.applyStartScreen
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.coroutines.cancellation.CancellationException
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine

/**
 * Every navigation target is built with the given bone's DI and placed through the bone's parent
 * chain, so this bone must already sit in that hierarchy.
 */
class SplashViewModel(
    private val authService: AuthService,
    private val analyticService: AnalyticService,
    private val userAgreementAcceptanceService: UserAgreementAcceptanceService,
    private val onBoardingService: OnBoardingService,
    private val horusService: HorusService,
    private val bone: StoriesSplashScreenBone,
    private val projectRewardsRepository: ProjectRewardsRepository,
    private val abTestFlagProvider: ABTestFlagsProvider,
    userService: UserService
) : ViewModel() {

    init {
        analyticService.post(AppStartEvent())
        // Precondition: userService must be a UserServiceImpl, since it is cast here to register
        // as an auth listener; any other implementation throws ClassCastException during
        // construction.
        authService.addListener(userService as UserServiceImpl)
    }

    /**
     * Must run inside a coroutine; it suspends until both bootstraps and the flag wait have
     * finished, and cancelling it propagates because of the rethrow below.
     */
    suspend fun launchApp() {
        try {
            authService.bootstrap()
            projectRewardsRepository.bootstrap()
            // The flags are awaited before firstScreen is read, and that value later picks the
            // main screen's start screen.
            abTestFlagProvider.awaitFlagsReady()
            val firstScreen = abTestFlagProvider.firstScreen

            analyticService.post(MindboxOpenAppEvent)

            horusService.startService()
            // The agreement check comes first, so an unaccepted agreement wins over both
            // onboarding and the main screen.
            if (!userAgreementAcceptanceService.getUserAgreementAcceptance()) {
                (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? Finger }
                    ?.replace(
                        newSeed = UserAgreementsAcceptanceScreenBone(di = bone.di)
                    )
                // Returning here skips onboarding and startApp; if no Finger exists among the bone
                // and its parents, the replace is skipped and nothing navigates.
                return
            }
            if (onBoardingService.shouldShow(onBoardingConfig.id)) {
                goToOnboardingScreen()
            } else {
                startApp(firstScreen)
            }
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation from being reported as a splash error.
            if (e is CancellationException) throw e
            // Any other failure, including from bootstrap, is only reported and logged, so the
            // splash stays on screen with no navigation.
            analyticService.post(
                CommonAnalyticsEvents.Error(
                    screen = "splash_screen",
                    eventValue = e.message.orEmpty()
                )
            )
            SentryLogcatAdapter.e(this::class.java.simpleName, e.message, e)
        }
    }

    /**
     * Builds the main screen with five tab destinations in a fixed order: catalog, feed, rewards,
     * profile, search. It then applies firstScreen to choose which one starts.
     */
    private fun startApp(firstScreen: AppScreen) {
        // The Spine ancestor is looked up before the Finger's seed is replaced, and it is used
        // afterwards for deep link handling.
        val parent = (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? Spine }
        (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? Finger }?.replace(
            newSeed = MainScreenWrist(
                arrayOf(
                    FingerNavigationBone(CatalogBone(bone.di)),
                    FingerNavigationBone(FeedBone(bone.di())),
                    FingerNavigationBone(RewardsScreenBone(bone.di())),
                    FingerNavigationBone(ProfileBone(bone.di())),
                    FingerNavigationBone(SearchBone())
                ),
                di = bone.di
            ).apply { applyStartScreen(firstScreen) }
        )
        // The deep link handler runs only when that Spine is a MainBone with a non-null handler,
        // and only after the main screen has been installed; otherwise nothing happens.
        val mainBone = parent as? MainBone
        mainBone?.deepLinkHandler?.invoke()
    }

    /**
     * Uses the same Finger lookup as the other routes, so if no Finger is found no navigation
     * occurs.
     */
    private fun goToOnboardingScreen() {
        (arrayOf<Bone>(bone) + bone.parents).firstNotNullOfOrNull { it as? Finger }?.replace(
            newSeed = OnboardingBone(bone.di())
        )
    }
}
