/*
 * Shows the favorites screen as a Compose view. One top-centered box on the theme's surface color
 * stacks three layers: the SDK's favorites list, a toolbar above it, and a fade along the bottom
 * edge. The sdk, settings and scrollState all come from the bone. The toolbar's back action also
 * goes through the bone.
 */
package com.ctc.media.stories_android.features.favorites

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
import com.ctc.media.sdk.favorites.feature.FavoritesScreen
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarWithAnimate
import com.ctc.media.stories_android.uikit.designSystem
import pro.sollarex.bones.extensions.goBack

class FavoritesProjectScreenFragment : BaseFragment<FavoritesProjectScreenBone>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each call. It uses requireContext, so it needs the
        // fragment to be attached to a context when the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                StoriesAndroidTheme {
                    // Children of a Box draw in declaration order. So the toolbar sits over the
                    // favorites list, and the bottom gradient sits over both.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(StoriesTheme.colors.surface),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        FavoritesScreen(
                            sdk = bone.sdk,
                            config = bone.settings
                        )
                        // For the bottom padding, takeIf keeps 32.dp only when
                        // designSystem.isTablet equals false. For any other value it falls back to
                        // 40.dp, so a tablet gets 40.dp.
                        StoriesToolbarWithAnimate(
                            text = stringResource(R.string.my_favorite_text),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 32.dp,
                                bottom = 32.dp.takeIf { designSystem.isTablet == false }
                                    ?: 40.dp
                            ),
                            listState = bone.scrollState,
                            onBackClick = {
                                bone.goBack()
                            }
                        )
                        // This 142 dp strip is aligned to the bottom. Its gradient runs from
                        // transparent to the surface color, so list content fades out as it nears
                        // the bottom edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(142.dp)
                                .align(Alignment.BottomCenter)
                                .background(
                                    brush = Brush.verticalGradient(
                                        listOf(
                                            Color.Transparent,
                                            StoriesTheme.colors.surface
                                        )
                                    )
                                )
                        )
                    }
                }
            }
        }
    }
}
