/*
 * Supplies the screen's view as a Compose hierarchy rather than inflated layouts. The feature held
 * by this fragment's bone renders inside the app theme and passes its current state and event
 * sender on to the recommendation UI.
 */
package com.ctc.media.stories_android.features.recommendations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

class RecommendationFragment : BaseFragment<RecommendationScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    // The feature's content callback supplies a third argument that this screen
                    // ignores.
                    bone.feature.content { state, sendEvent, _ ->
                        RecommendationScreenContent(state, sendEvent)
                    }
                }
            }
        }
}
