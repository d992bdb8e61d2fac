/*
 * Hosts a Compose screen inside a fragment. It builds a ComposeView that renders TextContentScreen
 * under StoriesAndroidTheme, takes the title and url from the bone, and sends back navigation to
 * bone.goBack().
 */
package com.ctc.media.stories_android.core.navigation.destinations.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.navigation.bones.BaseFragment
import com.ctc.media.stories_android.features.profile.composables.settings.textContent.TextContentScreen
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import pro.sollarex.bones.extensions.goBack

class TextContentScreenFragment : BaseFragment<TextContentScreenBone>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                // The back callback is remembered with the fragment instance as its key.
                // Recompositions then reuse the same lambda rather than handing TextContentScreen
                // a new one each time.
                TextContentScreen(
                    title = bone.title,
                    url = bone.url,
                    onGoBack = remember(this@TextContentScreenFragment) { { bone.goBack() } },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
