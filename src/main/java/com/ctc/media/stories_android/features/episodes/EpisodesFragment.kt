/*
 * Hosts the SDK's all-episodes feature in a ComposeView. The feature is built from the bone's SDK
 * and settings each time the view is created.
 */
package com.ctc.media.stories_android.features.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

/** Shows the SDK's all-episodes screen with the settings its bone built. */
class EpisodesFragment : BaseFragment<EpisodesBone>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The feature is built once per view creation, outside setContent, so recompositions
            // reuse it. A recreated view builds a new one.
            val settings = bone.featureSettings
            // Only these five settings are copied into the builder. Any other field of
            // featureSettings never reaches the feature.
            val feature = bone.sdk.features.allEpisodes {
                screenData = settings.screenData
                clickDelegate = settings.clickDelegate
                analyticListener = settings.analyticListener
                overlayHintDelegate = settings.overlayHintDelegate
                customization = settings.customization
            }
            setContent {
                StoriesAndroidTheme {
                    feature.Content()
                }
            }
        }
}
