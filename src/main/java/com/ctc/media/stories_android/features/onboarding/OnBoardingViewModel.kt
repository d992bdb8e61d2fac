/*
 * Drives the onboarding pager and the exit from onboarding. The initial state sizes a pager from
 * the top-level slide config. handleEvents posts an analytics event for every action. Next also
 * scrolls the pager, while Close and Finish launch goToMainScreen. That routine records the config
 * as shown and waits for A/B flags. It then swaps the nearest Finger's content for a tabbed main
 * root starting on the flagged screen, and runs the main spine's deep link handler.
 */
package com.ctc.media.stories_android.features.onboarding

import android.view.Choreographer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.lifecycle.viewModelScope

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.events.CommonAnalyticsEvents
import com.ctc.media.analytics.events.onboarding.OnboardingCloseClickEvent
import com.ctc.media.analytics.events.onboarding.OnboardingNextClickEvent
import com.ctc.media.analytics.events.onboarding.OnboardingTryClickEvent
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.navigation.bones.FingerNavigationBone
import com.ctc.media.stories_android.core.navigation.destinations.CatalogBone
import com.ctc.media.stories_android.core.navigation.destinations.FeedBone
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.ProfileBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.rewards.RewardsScreenBone
import com.ctc.media.stories_android.screens.main.MainBone
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import com.ctc.media.stories_android.screens.main.applyStartScreen

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.launch

import pro.sollarex.bones.Bone
import pro.sollarex.bones.Finger
import pro.sollarex.bones.Spine
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideDescription
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem

class OnBoardingViewModel(
    private val screenBone: Bone,
    private val onBoardingService: OnBoardingService,
    private val analyticService: AnalyticService,
    private val abTestFlagProvider: ABTestFlagsProvider
) : MviViewModel<OnBoardingScreenEvent, OnBoardingScreenState, Nothing>() {

    /**
     * The page-count lambda reads onBoardingConfig.slides.size, so with the three slides defined
     * below the pager has pages 0 to 2.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun setInitialState(): OnBoardingScreenState {
        return OnBoardingScreenState(
            pagerState = PagerState { onBoardingConfig.slides.size },
            config = onBoardingConfig
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun handleEvents(event: OnBoardingScreenEvent) {
        when (event) {
            OnBoardingScreenEvent.OnNext -> {
                // Read before scrolling, so the analytics event reports the page being left, e.g.
                // 1 when moving to page 2.
                val index = viewState.value.pagerState.currentPage
                analyticService.post(OnboardingNextClickEvent(index))

                // viewModelScope has no MonotonicFrameClock, which animateScrollToPage needs to
                // animate; this clock takes frames from the Choreographer, whose getInstance
                // requires a thread with a Looper.
                val clock = AndroidUiFrameClock(Choreographer.getInstance())
                viewModelScope.launch(clock) {
                    viewState.value.pagerState.animateScrollToPage(index + 1)
                }
            }

            // Close and Finish differ only in the analytics event posted; both leave onboarding
            // through goToMainScreen.
            OnBoardingScreenEvent.OnClose -> {
                analyticService.post(OnboardingCloseClickEvent(viewState.value.pagerState.currentPage))
                viewModelScope.launch {
                    goToMainScreen()
                }
            }

            is OnBoardingScreenEvent.OnSwipe -> {
                // A swipe is logged as the same next-click event as the button, using the index
                // carried by the event rather than the pager's page.
                analyticService.post(OnboardingNextClickEvent(event.slideIndex))
            }

            OnBoardingScreenEvent.OnFinish -> {
                val index = viewState.value.pagerState.currentPage
                analyticService.post(OnboardingTryClickEvent(index))
                viewModelScope.launch {
                    goToMainScreen()
                }
            }
        }
    }

    /**
     * Steps run in order: mark shown, wait for A/B flags so firstScreen is ready, rebuild
     * navigation, then deep links. Any Throwable from them is caught below, so callers see no
     * failure and the remaining steps are skipped.
     */
    private suspend fun goToMainScreen() {
        try {
            onBoardingService.markShown(configId = onBoardingConfig.id)
            abTestFlagProvider.awaitFlagsReady()
            val firstScreen = abTestFlagProvider.firstScreen
            // screenBone is placed first, so it is checked before its parents; the first Spine and
            // first Finger found are used, and either may be null.
            val spine = (arrayOf(screenBone) + screenBone.parents).filterIsInstance<Spine>().firstOrNull()
            val finger = (arrayOf(screenBone) + screenBone.parents).filterIsInstance<Finger>().firstOrNull()
            // Without a Finger no root is replaced, but the deep link step below still runs.
            if (finger != null) {
                // Tab order is Catalog, Feed, Rewards, Profile, Search; the first four take
                // screenBone's di() while SearchBone takes none.
                val newRoot = MainScreenWrist(
                    arrayOf(
                        FingerNavigationBone(CatalogBone(screenBone.di())),
                        FingerNavigationBone(FeedBone(screenBone.di())),
                        FingerNavigationBone(RewardsScreenBone(screenBone.di())),
                        FingerNavigationBone(ProfileBone(screenBone.di())),
                        FingerNavigationBone(SearchBone())
                    ),
                    screenBone.di()
                )
                // The start tab is set before the root is handed to the finger.
                newRoot.applyStartScreen(firstScreen)
                finger.replace(newSeed = newRoot)
            }

            (spine as? MainBone)
                ?.deepLinkHandler
                ?.invoke()
        } catch (e: Throwable) {
            // Reported under the tag onboard with an empty message when the exception has none,
            // and also logged to Sentry under this class's simple name.
            analyticService.post(CommonAnalyticsEvents.Error("onboard", e.message ?: ""))
            SentryLogcatAdapter.e(this::class.java.simpleName, e.message, e)
        }
    }
}

/**
 * Shared by setInitialState and goToMainScreen; no id is passed, so markShown receives
 * OnBoardingConfig's default id. The first slide cycles five images every 2 seconds, and the other
 * two show one image each.
 */
internal val onBoardingConfig =
    OnBoardingConfig(
        slides =
            listOf(
                OnboardingSlideDescription(
                    title = R.string.onboarding_slide_1_title,
                    description = R.string.onboarding_slide_1_description,
                    item =
                        OnboardingSlideItem.SlideShow(
                            images =
                                listOf(
                                    R.drawable.onboarding_sh_1,
                                    R.drawable.onboarding_sh_2,
                                    R.drawable.onboarding_sh_3,
                                    R.drawable.onboarding_sh_4,
                                    R.drawable.onboarding_sh_5,
                                ),
                            switchDelaySeconds = 2,
                        ),
                ),
                OnboardingSlideDescription(
                    title = R.string.onvoarding_silde_2_title,
                    description = R.string.onboarding_slide_2_description,
                    item = OnboardingSlideItem.Image(imageResId = R.drawable.onboarding_feed),
                ),
                OnboardingSlideDescription(
                    title = R.string.onboarding_slide_3_title,
                    description = R.string.onboarding_slide_3_description,
                    item = OnboardingSlideItem.Image(imageResId = R.drawable.onboarding_coins),
                ),
            ),
    )
