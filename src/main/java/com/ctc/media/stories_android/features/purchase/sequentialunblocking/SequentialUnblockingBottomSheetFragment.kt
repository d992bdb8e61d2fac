/*
 * Hosts the sequential-unblocking sheet as a full-screen bottom-sheet fragment whose Compose
 * content is driven by its SequentialUnblockingBone. onCreateView hands the bone's customization
 * and its goBack and onGoto methods to SequentialUnblockingScreen. That screen lays a
 * bottom-aligned sheet over a full-size tap area. Taps on that area, the close icon or the sheet's
 * dismiss hook go back, while the content's action goes to onGoto. The view lifecycle reports
 * visibility through the bone's appearanceCallback: true once the view exists and false when it is
 * destroyed.
 */
package com.ctc.media.stories_android.features.purchase.sequentialunblocking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.sequentialunblocking.SequentialUnblockingCustomization
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.navigation.bones.FullScreenBottomSheetDialogFragment
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme

import pro.sollarex.bones.extensions.goBack
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.ctc.media.sdk.sequentialunblocking.SequentialUnblockingContent
import com.ctc.media.stories_android.core.composable.bottomsheets.BaseBottomSheetComponent
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.uikit.designSystem

class SequentialUnblockingBottomSheetFragment :
    FullScreenBottomSheetDialogFragment<SequentialUnblockingBone>() {

    override fun getStyleId(): Int? = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The bone is read inside setContent, so its customization and method references are taken
        // when composition runs; navigationBarsPadding keeps the sheet above the system navigation
        // bar.
        setContent {
            StoriesAndroidTheme {
                SequentialUnblockingScreen(
                    bone.contentCustomization,
                    bone::goBack,
                    bone::onGoto,
                    Modifier.navigationBarsPadding()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after super so the view is already set up; it pairs with the false sent from
        // onDestroyView.
        bone.appearanceCallback(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reports the sheet as hidden whenever its view is torn down, so a view recreated later
        // reports true again through onViewCreated.
        bone.appearanceCallback(false)
    }
}

/**
 * Uses the default customization and no-op callbacks, with a fixed 30dp bottom padding in place of
 * the navigation bar insets.
 */
@Preview
@Composable
private fun SequentialUnblockingScreenPreview() {
    StoriesAndroidTheme {
        SequentialUnblockingScreen(
            SequentialUnblockingCustomization(),
            {},
            {},
            Modifier.padding(bottom = 30.dp)
        )
    }
}

@Composable
private fun SequentialUnblockingScreen(
    customization: SequentialUnblockingCustomization,
    onDismissRequest: () -> Unit,
    onGoTo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tablets limit the sheet to the width of eight design-system columns, while other devices let
    // it span the full width.
    val innerModifier = if (designSystem.isTablet) {
        Modifier.width(width = designSystem.widthFromColumnCount(columnsCount = 8).dp)
    } else {
        Modifier.fillMaxWidth()
    }

    // The column fills the screen and pushes the sheet to the bottom; its no-ripple click makes a
    // tap on the area around the sheet call onDismissRequest.
    Column(
        modifier = modifier
            .fillMaxSize()
            .noRippleClickable(
                onClick = onDismissRequest
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier is applied again here, then narrowed to the content height and to
        // the width chosen above.
        BaseBottomSheetComponent(
            onDismissClick = onDismissRequest,
            modifier = modifier
                .wrapContentHeight()
                .then(innerModifier)
        ) {
            // Close icon placed in the sheet's top-end corner; it triggers the same dismissal as
            // tapping outside the sheet.
            Image(
                modifier = Modifier
                    .padding(all = 16.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable(onClick = onDismissRequest),
                painter = painterResource(R.drawable.ic_close_grey),
                contentDescription = null
            )

            // The shared content draws its parts from customization and receives onGoTo as its
            // action callback.
            SequentialUnblockingContent(
                modifier = Modifier.fillMaxWidth(),
                customization = customization,
                onGoTo = onGoTo
            )
        }
    }
}

/**
 * Same screen called with named arguments and a plain Modifier, so no bottom padding or insets are
 * applied.
 */
@Preview
@Composable
private fun SequentialUnblockingScreenNamedArgumentsPreview() {
    StoriesAndroidTheme {
        SequentialUnblockingScreen(
            modifier = Modifier,
            customization = SequentialUnblockingCustomization(),
            onDismissRequest = {},
            onGoTo = {}
        )
    }
}
