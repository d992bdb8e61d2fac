/*
 * Shows the project languages picker as a bottom sheet dialog whose content is built with Compose.
 * The fragment takes the SDK and feature settings from its bone and passes them to
 * LanguagesScreen. Both the sheet's dismiss action and the top-end icon button call bone.goBack(),
 * so leaving the sheet goes through the bone's navigation.
 */
package com.ctc.media.stories_android.features.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.languages.feature.LanguagesScreen
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.bottomsheets.BaseBottomSheetComponent
import com.ctc.media.stories_android.core.navigation.bones.BasedBottomSheetDialogFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.uikit.designSystem
import pro.sollarex.bones.extensions.goBack

class ProjectLanguagesFragment : BasedBottomSheetDialogFragment<ProjectLanguagesScreenBone>() {

    /**
     * The annotation marks the value as a style resource id; it is returned by getStyleId() so the
     * base dialog fragment can apply it.
     */
    @StyleRes
    private val styleId = R.style.AppBottomSheetDialogTheme
    override fun getStyleId(): Int? = styleId


    /**
     * Returns a ComposeView instead of inflating XML, so the whole sheet layout is declared in
     * setContent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            StoriesAndroidTheme {
                BaseBottomSheetComponent(
                    onDismissClick = { bone.goBack() },
                    modifier = Modifier
                        .then(
                            if (designSystem.isTablet) {
                                Modifier
                                    .width(designSystem.widthFromColumnCount(8).dp)
                            } else {
                                Modifier
                                    .fillMaxWidth()
                            }
                        )
                        .navigationBarsPadding(),
                ) {
                    // The sheet body is the language list from the SDK, configured by the bone's
                    // settings (styles, router and choice callback).
                    LanguagesScreen(
                        bone.sdk,
                        bone.settings
                    )

                    // Declared after LanguagesScreen, so it is drawn above the list, aligned to
                    // the sheet's top-end corner with 16dp padding and a 24dp size; its content is
                    // LangugeScreenClosed.
                    IconButton(
                        onClick = { bone.goBack() },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(16.dp)
                            .size(24.dp),
                        content = { LangugeScreenClosed() }
                    )
                }
            }
        }
    }

}
