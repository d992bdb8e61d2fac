/*
 * Hosts the viewing-history screen inside a Fragment by returning a ComposeView whose content is
 * built with Jetpack Compose. The bone supplies the screen's sdk and settings, and its settings'
 * scrollState is also handed to the toolbar, so the list and the toolbar share one scroll state. A
 * full-size Box stacks three layers in draw order: the history list, the back toolbar on top of
 * it, and a bottom fade that overlays both.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.viewinghistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryScreen
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import pro.sollarex.bones.extensions.goBack

/**
 * The bone type parameter gives `bone` its sdk, settings and goBack navigation; all three are read
 * inside the composition below.
 */
class ViewingHistoryScreenFragment : BaseFragment<ViewingHistoryScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // setContent runs while the view is being created, so `bone` must already be available to
        // this fragment at that point.
        setContent {
            StoriesAndroidTheme {
                // Box children are drawn in declaration order, so each later child paints over the
                // earlier ones in the same TopStart-aligned space.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(StoriesTheme.colors.surface),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The screen takes the same settings object whose scrollState the toolbar
                    // reads below.
                    ViewingHistoryScreen(bone.sdk, bone.settings)

                    // Bottom padding grows to 24dp on tablets and stays 16dp otherwise. The chain
                    // is built first and passed in through let as the toolbar's modifier.
                    Modifier
                        .padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = if (designSystem.isTablet) 24.dp else 16.dp,
                        )
                        .let { modifier ->
                            StoriesToolbarWithAnimate(
                                text = stringResource(R.string.profile_viewing_history),
                                listState = bone.settings.scrollState,
                                modifier = modifier,
                                onBackClick = remember(this@ViewingHistoryScreenFragment) { { bone.goBack() } },
                            )
                        }

                    // This 142dp strip is pinned to the bottom and drawn last. It fades from
                    // transparent to the surface colour, so list items blend into the background
                    // at the bottom edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(142.dp)
                            .align(Alignment.BottomCenter)
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        StoriesTheme.colors.surface,
                                    ),
                                ),
                            ),
                    )
                }
            }
        }
    }
}
