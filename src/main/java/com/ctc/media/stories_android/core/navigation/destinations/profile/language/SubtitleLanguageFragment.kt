/*
 * Shows the subtitle language settings screen by hosting Compose UI inside a fragment typed on
 * SubtitleLanguageBone. onCreateView returns a ComposeView whose content applies the app theme and
 * stacks two parts, top to bottom, in a full-screen column: a toolbar, then the SDK's
 * SubtitlesScreen. Both parts read from the fragment's bone as they compose: the toolbar's back
 * action calls bone.goBack(), and the SDK screen gets bone.sdk and bone.config.
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.subtitles.feature.SubtitlesScreen
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.StoriesToolbarV2
import com.ctc.media.stories_android.uikit.designSystem
import pro.sollarex.bones.extensions.goBack

class SubtitleLanguageFragment : BaseFragment<SubtitleLanguageBone>() {



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // Top and Start alignment keep the toolbar pinned at the upper left, with the SDK
                // screen placed directly below it.
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(StoriesTheme.colors.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // statusBarsPadding keeps the toolbar clear of the system status bar. The
                    // bottom gap before the subtitle content is 88 dp on tablets and 32 dp
                    // otherwise.
                    StoriesToolbarV2(
                        Modifier
                            .statusBarsPadding()
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = if (designSystem.isTablet) 88.dp else 32.dp
                            ),
                        text = stringResource(R.string.subtitle_header),
                        onBackClick = { bone.goBack() }
                    )

                    // Everything shown here comes from the SDK component.
                    SubtitlesScreen(sdk = bone.sdk, config = bone.config)

                }
            }
        }
    }
}
