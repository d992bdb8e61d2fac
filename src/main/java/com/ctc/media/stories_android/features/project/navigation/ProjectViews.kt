/*
 * Holds the pieces of the project screen. There is a centred loader for use inside a Box, a back
 * arrow for the toolbar, and the fragment that hosts the screen. The fragment renders its bone's
 * feature content in a ComposeView under the app theme. It also registers the bone as an observer
 * of each view lifecycle, so the bone receives that lifecycle's events.
 */
package com.ctc.media.stories_android.features.project.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.ProgressIndicator
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

/** The project screen's loader: the SDK's spinner in the middle of the screen. */
@Composable
fun BoxScope.ProjectLoader() {
    // The function extends BoxScope because align is only available inside a Box. The spinner is
    // fixed at 48 dp.
    ProgressIndicator(modifier = Modifier.align(Alignment.Center).size(48.dp))
}

/** The project screen's toolbar: the way back. */
@Composable
fun ProjectToolBar(onBackClick: () -> Unit) {
    // The arrow is a 40 dp image with no content description, and tapping it calls onBackClick
    // with no ripple.
    Image(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier.size(40.dp).noRippleClickable(onBackClick),
    )
}

/** Shows the SDK's project screen its bone configured, and lets the bone follow the fragment's lifecycle. */
class ProjectFragment : BaseFragment<ProjectBone>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, rather than
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each new view lifecycle, such as one after the view is recreated, gets the bone
            // added as an observer. A null value, emitted while there is no view, is skipped.
            viewLifecycleOwnerLiveData.observe(this@ProjectFragment) { it?.lifecycle?.addObserver(bone) }
            setContent {
                StoriesAndroidTheme {
                    // The content drawn is whatever the bone's feature supplies, inside the app
                    // theme.
                    bone.feature.Content()
                }
            }
        }
}
