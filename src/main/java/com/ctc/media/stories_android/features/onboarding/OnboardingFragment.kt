/*
 * Builds the onboarding UI as a Compose view hosted by a fragment whose bone holds the view model.
 * The config and pager state come from the view model's current state. Each user action is wrapped
 * in a remembered lambda that calls the bone or sends an event to the view model. Data therefore
 * flows from the view model into OnboardingScreenContent, and actions flow back through the bone
 * as OnBoardingScreenEvent values.
 */
package com.ctc.media.stories_android.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.onboarding.content.OnboardingScreenContent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class OnboardingFragment : BaseFragment<OnboardingBone>() {
    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws if the fragment is not attached, and onCreateView runs only while
        // it is attached.
        val context = requireContext()

        // A ComposeView stands in for an inflated layout, and setContent installs the themed
        // composition.
        return ComposeView(context).apply {
            setContent {
                StoriesAndroidTheme {
                    val modifier = Modifier.fillMaxSize()

                    // viewState is read once during composition.
                    val config = bone.vm.viewState.value.config
                    val pagerState = bone.vm.viewState.value.pagerState

                    // Keyed on the fragment instance, so recompositions reuse the same lambda
                    // objects and the content receives stable callbacks.
                    val onNext = remember(this@OnboardingFragment) { { bone.onNext() } }
                    val onClose = remember(this@OnboardingFragment) { { bone.onClosOnboarding() } }

                    val onFinish = remember(this@OnboardingFragment) { { bone.onFinishOnboarding() } }
                    // Passes the page index reported by the content straight into the event; a
                    // swipe to page 2 sends OnSwipe(2).
                    val onSwipe =
                        remember(this@OnboardingFragment) {
                            { page: Int -> bone.vm.setEvent(OnBoardingScreenEvent.OnSwipe(page)) }
                        }

                    OnboardingScreenContent(
                        config = config,
                        pagerState = pagerState,
                        onNext = onNext,
                        onCloseClick = onClose,
                        onFinishOnboarding = onFinish,
                        onSwipe = onSwipe,
                        modifier = modifier,
                    )
                }
            }
        }
    }
}
