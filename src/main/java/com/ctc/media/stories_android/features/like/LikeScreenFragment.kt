/*
 * Shows the SDK's likes list in a Compose view and layers a toolbar and a bottom fade over it. The
 * fragment reads everything from its bone: the SDK and feature settings go to the list, and the
 * scroll state drives the toolbar. The toolbar's back action calls the bone's goBack. Because the
 * list and the fade both use the surface color, content scrolling under the bottom edge blends
 * into the page.
 */
package com.ctc.media.stories_android.features.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.likes.feature.LikesScreen
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import pro.sollarex.bones.extensions.goBack

class LikeScreenFragment : BaseFragment<LikeScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // Box children are drawn in order, so the toolbar sits over the list and the
                // gradient sits over both; TopStart places the list and toolbar at the top-left.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(StoriesTheme.colors.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    LikesScreen(
                        bone.sdk,
                        bone.featureSettings
                    )
                    // The toolbar gets the bone's scrollState as its list state, and its padding
                    // keeps it 16dp from the sides and 32dp from the top.
                    StoriesToolbarWithAnimate(
                        text = stringResource(R.string.i_like_text),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
                        listState = bone.scrollState,
                        onBackClick = { bone.goBack() }
                    )
                    // This 142dp strip is aligned to the bottom and fades from transparent to the
                    // surface color, dimming whatever list rows pass beneath it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(142.dp)
                            .align(Alignment.BottomCenter)
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent, StoriesTheme.colors.surface)
                                )
                            )
                    )
                }
            }
        }
    }
}
