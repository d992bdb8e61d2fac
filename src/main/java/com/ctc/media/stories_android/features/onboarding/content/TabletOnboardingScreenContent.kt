/*
 * Draws the tablet onboarding screen as layers in one Box: a full-screen pager of slide content, a
 * close icon, a square crossfading image at the top, and a bottom block holding a page indicator
 * and a Next/Finish button. The pager, the crossfade image and the indicator all read the same
 * pagerState, so they stay in step as the page changes. The button only reads
 * pagerState.currentPage to choose between the two callbacks it is given. A preview builds a
 * three-slide config to render the layout.
 */
package com.ctc.media.stories_android.features.onboarding.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.ctc.media.stories_android.core.composable.shapes.DecolleteWithCornerRadiusShape
import com.ctc.media.stories_android.features.onboarding.components.CrossfadePagerImage
import com.ctc.media.stories_android.features.onboarding.components.HorizontalPagerIndicator
import com.ctc.media.stories_android.features.onboarding.config.OnBoardingConfig
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideDescription
import com.ctc.media.stories_android.features.onboarding.config.OnboardingSlideItem
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Precondition: pagerState's page count must not exceed config.slides.size, because each pager
 * page indexes slides directly and an out-of-range index throws.
 */
@Composable
internal fun TabletOnboardingScreenContent(
    config: OnBoardingConfig,
    pagerState: PagerState,
    onNext: () -> Unit,
    onCloseClick: () -> Unit,
    onFinishOnboarding: () -> Unit,
    modifier: Modifier = Modifier
) {
    val slides = config.slides

    // Box children draw in declaration order, so the close icon, the image and the bottom block
    // sit above the pager, and the 96 dp top padding shifts all of them down.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                StoriesTheme.colors.surface
            )
            .padding(top = 96.dp)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { pageIndex ->

            val current = slides[pageIndex]

            TabletOnboardingSlideContent(
                current,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = false) { }
                    .align(Alignment.Center)
            )
        }

        // The padding comes before noRippleClickable in the chain, so the 78 dp end gap is not
        // part of the tappable area.
        Icon(
            painter = painterResource(R.drawable.ic_close_grey),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 78.dp)
                .noRippleClickable(onCloseClick),
            tint = StoriesTheme.colors.white75
        )

        // Mapping slides in order keeps the image at each index matched to the pager page at the
        // same index. With width 370 dp and aspectRatio(1f), the image is 370 by 370 dp.
        CrossfadePagerImage(
            items = slides.map { it.item },
            pagerState = pagerState,
            modifier = Modifier
                .clip(
                    DecolleteWithCornerRadiusShape()
                )
                .width(370.dp)
                .aspectRatio(1f)
                .align(Alignment.TopCenter)
        )

        // The trailing 96 dp spacer keeps the indicator and button that far above the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageIndicatorSelectedColor = StoriesTheme.colors.white,
                pageIndicatorDefaultColor = StoriesTheme.colors.white25,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            VSpacer(height = 32.dp)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding()
                    .noRippleClickable {
                        // With three slides, lastIndex is 2. A tap on page 2 calls
                        // onFinishOnboarding and returns early, so onNext is not also called. A
                        // tap on page 0 or 1 calls only onNext.
                        if (pagerState.currentPage == slides.lastIndex) {
                            onFinishOnboarding()
                            return@noRippleClickable
                        }

                        onNext()
                    },
                contentAlignment = Alignment.Center
            ) {
                // This uses the same last-page test as the click handler, so the label always
                // matches the action a tap will take. config.slides is the same list as slides.
                val buttonText = if (pagerState.currentPage == config.slides.lastIndex) {
                    config.finishButtonTextResId
                } else {
                    R.string.next_txt
                }

                // The label is shown in upper case, whichever string resource was chosen.
                Text(
                    text = stringResource(id = buttonText).uppercase(),
                    color = StoriesTheme.colors.textPrimary,
                    style = StoriesTheme.typography.b2,
                )
            }

            VSpacer(height = 96.dp)
        }
    }
}

/**
 * The sample config has three slides: a slideshow of five images with switchDelaySeconds of 2,
 * followed by two single-image slides.
 */
@Preview
@Composable
private fun TabletOnboardingScreenContentPreview() {
    val slides = listOf(
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_1_title,
            description = R.string.onboarding_slide_1_description,
            item = OnboardingSlideItem.SlideShow(
                images = listOf(
                    R.drawable.onboarding_sh_1,
                    R.drawable.onboarding_sh_2,
                    R.drawable.onboarding_sh_3,
                    R.drawable.onboarding_sh_4,
                    R.drawable.onboarding_sh_5,
                ),
                switchDelaySeconds = 2
            )
        ),
        OnboardingSlideDescription(
            title = R.string.onvoarding_silde_2_title,
            description = R.string.onboarding_slide_2_description,
            item = OnboardingSlideItem.Image(
                imageResId = R.drawable.onboarding_feed
            )
        ),
        OnboardingSlideDescription(
            title = R.string.onboarding_slide_3_title,
            description = R.string.onboarding_slide_3_description,
            item = OnboardingSlideItem.Image(
                imageResId = R.drawable.onboarding_coins
            )
        )
    )

    val config = OnBoardingConfig(
        slides = slides
    )

    StoriesAndroidTheme {
        // The pager state is created with slides.size pages, which satisfies the page-count
        // precondition. The empty lambdas mean the button and the close icon do nothing in the
        // preview.
        TabletOnboardingScreenContent(
            config = config,
            pagerState = rememberPagerState { slides.size },
            onNext = {},
            onCloseClick = {},
            onFinishOnboarding = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
