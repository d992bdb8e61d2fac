/*
 * Renders the phone layout of the onboarding flow: an image area, a close icon, a swipeable pager
 * of slide texts, a page indicator and a Next/Finish button. One PagerState from the caller drives
 * the image crossfade, the pager, the indicator and the button, so they all reflect the same
 * current page. The composable never scrolls the pager or closes anything itself; it only invokes
 * the callbacks it receives. Two previews build the same three-slide config and render this screen
 * and TabletOnboardingScreenContent with it.
 */
package com.ctc.media.stories_android.features.onboarding.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.composable.shapes.DecolleteShape
import com.ctc.media.stories_android.features.onboarding.components.CrossfadePagerImage
import com.ctc.media.stories_android.features.onboarding.components.HorizontalPagerIndicator
import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideDescription
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Precondition: the pagerState's page count must not exceed config.slides.size, because each pager
 * page indexes slidesList directly and a larger count would throw on the missing index.
 */
@Composable
fun PhoneOnboardingScreenContent(
    config: OnBoardingConfig,
    pagerState: PagerState,
    onNext: () -> Unit,
    onCloseClick: () -> Unit,
    onFinishOnboarding: () -> Unit,
    modifier: Modifier = Modifier
) {
    val slidesList = config.slides
    Column(modifier = modifier
        .fillMaxSize()
        .background(color = StoriesTheme.colors.surface)) {

        // Receives only the item part of each slide, mapped in slide order, so image index N lines
        // up with pager page N under the shared pagerState; the square aspect ratio makes its
        // height equal the screen width.
        CrossfadePagerImage(

            items = slidesList.map { it.item },
            pagerState = pagerState,
            modifier = Modifier
                .clip(DecolleteShape)
                .fillMaxWidth()
                .aspectRatio(1f)
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // contentDescription is null, so accessibility services get no label for this control;
            // tapping it only forwards to onCloseClick.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_grey),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .noRippleClickable { onCloseClick() },
                tint = StoriesTheme.colors.white75
            )
        }
        // weight(1f) gives the pager whatever height remains after the fixed-size image, icon,
        // indicator, spacers and button, so those stay visible while the slide text area shrinks
        // or grows.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { pageNumber ->
            PhoneOnboardingSlideContent(
                slideDescription = slidesList[pageNumber],
                modifier = Modifier.fillMaxSize()
            )
        }
        // Reads the same pagerState, so the highlighted dot follows swipes as well as page changes
        // made by the caller in onNext.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageIndicatorSelectedColor = StoriesTheme.colors.white,
            pageIndicatorDefaultColor = StoriesTheme.colors.white25,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        VSpacer(8)
        // On the last slide the button finishes onboarding, otherwise it advances
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .height(48.dp)
                .padding(horizontal = 16.dp)
                .noRippleClickable {
                    // With three slides lastIndex is 2, so taps on pages 0 and 1 call onNext and a
                    // tap on page 2 calls onFinishOnboarding; with an empty slide list lastIndex
                    // is -1, so the check never matches and onNext is called.
                    if (pagerState.currentPage == slidesList.lastIndex) onFinishOnboarding()
                    else onNext()
                },
            contentAlignment = Alignment.Center
        ) {
            // Uses the same last-page test as the click handler, so the label and the action
            // change together: the config's finishButtonTextResId on the last page,
            // R.string.next_txt elsewhere, shown in upper case.
            Text(
                text = stringResource(
                    id = if (pagerState.currentPage == config.slides.lastIndex) config.finishButtonTextResId
                    else R.string.next_txt
                ).uppercase(),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.b2
            )
        }
        VSpacer(16.dp)
    }
}

@Preview
@Composable
private fun PhoneOnboardingScreenContentPreview() {
    // Three sample slides: a SlideShow of five drawables followed by two single Image slides.
    val slidesList = listOf(
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_1_title,
            description = R.string.onboarding_slide_1_description,
            item = OnboardingSlideItem.SlideShow(
                listOf(
                    R.drawable.onboarding_sh_1,
                    R.drawable.onboarding_sh_2,
                    R.drawable.onboarding_sh_3,
                    R.drawable.onboarding_sh_4,
                    R.drawable.onboarding_sh_5
                ), 2
            )
        ),
        OnboardingSlideDescription(
            title = R.string.onvoarding_silde_2_title,
            description = R.string.onboarding_slide_2_description,
            item = OnboardingSlideItem.Image(R.drawable.onboarding_feed)
        ),
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_3_title,
            description = R.string.onboarding_slide_3_description,
            item = OnboardingSlideItem.Image(R.drawable.onboarding_coins)
        )
    )
    // Only the slide list is passed, so finishButtonTextResId comes from the config's own default.
    val onboardingConfig = OnBoardingConfig(slidesList)
    StoriesAndroidTheme {
        // The pager state is sized from slidesList, which satisfies the page-count precondition,
        // and the callbacks are no-ops, so the button and close icon do nothing in the preview.
        PhoneOnboardingScreenContent(
            config = onboardingConfig,
            pagerState = rememberPagerState(initialPage = 0) { slidesList.size },
            onNext = {},
            onCloseClick = {},
            onFinishOnboarding = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Despite living in this file, this preview renders TabletOnboardingScreenContent rather than the
 * phone screen, using the same sample slides.
 */
@Preview
@Composable
private fun TabletOnboardingScreenContentPreview() {
    val slidesList = listOf(
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_1_title,
            description = R.string.onboarding_slide_1_description,
            item = OnboardingSlideItem.SlideShow(
                listOf(
                    R.drawable.onboarding_sh_1,
                    R.drawable.onboarding_sh_2,
                    R.drawable.onboarding_sh_3,
                    R.drawable.onboarding_sh_4,
                    R.drawable.onboarding_sh_5
                ), 2
            )
        ),
        OnboardingSlideDescription(
            title = R.string.onvoarding_silde_2_title,
            description = R.string.onboarding_slide_2_description,
            item = OnboardingSlideItem.Image(R.drawable.onboarding_feed)
        ),
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_3_title,
            description = R.string.onboarding_slide_3_description,
            item = OnboardingSlideItem.Image(R.drawable.onboarding_coins)
        )
    )
    val onboardingConfig = OnBoardingConfig(slidesList)
    StoriesAndroidTheme {
        // Arguments are passed positionally: the config, a pager state sized to the three slides,
        // three no-op callbacks and a full-size modifier.
        TabletOnboardingScreenContent(
            onboardingConfig,
            rememberPagerState { slidesList.size },
            {},
            {},
            {},
            Modifier.fillMaxSize()
        )
    }
}
