/*
 * Compose buttons that show an uppercased label, in three forms: a full-width button, a
 * leading-icon button and a small button. The enabled flag picks the text color, and in the icon
 * form the background too. When disabled, clicks are swallowed by checking enabled inside the
 * click lambda, not by leaving out the clickable modifier. The text-only and icon forms draw their
 * own 48dp clickable area; the others hand enabled and onClick to AppButton or AppButtonSmall. The
 * previews render each form inside StoriesAndroidTheme.
 */
package com.ctc.media.stories_android.core.composable.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun AppTextButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textOnly: Boolean = false,
    enabled: Boolean = true,
) {
    // The color is worked out once and shared by both branches, so a disabled button shows its
    // label in white25 whichever look is chosen.
    val textColor = if (enabled) StoriesTheme.colors.textPrimary else StoriesTheme.colors.white25

    // textOnly draws a bare clickable box with no button behind it, while false wraps the label in
    // AppButton; only the bare box adds 2.sp letter spacing.
    if (textOnly) {
        // The clickable stays attached even when enabled is false, so the box still takes taps and
        // simply does nothing with them.
        Box(
            modifier =
                modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable(
                        // No ripple on click
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (enabled) onClick() },
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The Row arranges from Start, but the Text fills the width and centers its own
                // text, so the label still shows centered.
                Text(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    text = buttonText.uppercase(),
                    textAlign = TextAlign.Center,
                    style = StoriesTheme.typography.b2,
                    color = textColor,
                    letterSpacing = 2.sp,
                )
            }
        }
    } else {
        // Arguments go in by position, so onClick, modifier and enabled must stay in the order
        // AppButton declares them.
        AppButton(onClick, modifier, enabled) {
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = buttonText.uppercase(),
                textAlign = TextAlign.Center,
                style = StoriesTheme.typography.b2,
                color = textColor,
            )
        }
    }
}

/**
 * This overload has no textOnly flag and takes a required trailing leadingIcon, which is what sets
 * it apart from the one above at a call site.
 */
@Composable
fun AppTextButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: @Composable () -> Unit,
) {
    val textColor = if (enabled) StoriesTheme.colors.textPrimary else StoriesTheme.colors.white25
    // A disabled button shows a 15% alpha white fill in place of appRedV2, and the fill is clipped
    // to 12dp rounded corners.
    val backgroundColor =
        if (enabled) StoriesTheme.colors.appRedV2 else StoriesTheme.colors.white.copy(alpha = 0.15f)

    // The Text here does not fill the width, so Arrangement.Center centers the icon, the 8dp
    // spacer and the label as one group.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(backgroundColor, shape = RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { if (enabled) onClick() },
                ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn the same way whether or not the button is enabled; only the label
        // color and the fill change.
        leadingIcon()
        HSpacer(8.dp)
        Text(
            text = buttonText.uppercase(),
            color = textColor,
            letterSpacing = 2.sp,
            style = StoriesTheme.typography.b2,
        )
    }
}

@Composable
fun AppTextButtonSmall(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val textColor = if (enabled) StoriesTheme.colors.textPrimary else StoriesTheme.colors.white25

    AppButtonSmall(onClick, modifier, enabled = enabled) {
        // Only 8dp of horizontal padding is added here, and the label uses typography b1 rather
        // than b2.
        Text(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
            text = buttonText.uppercase(),
            textAlign = TextAlign.Center,
            style = StoriesTheme.typography.b1,
            color = textColor,
            letterSpacing = 2.sp,
        )
    }
}

/**
 * With enabled left at its default of true, this shows the AppButton branch with the textPrimary
 * label.
 */
@Preview
@Composable
fun ActiveAppTextButtonPreview() {
    StoriesAndroidTheme {
        AppTextButton(buttonText = "ACTIVE", modifier = Modifier.padding(8.dp), onClick = {})
    }
}

@Preview
@Composable
fun InactiveAppTextButtonPreview() {
    StoriesAndroidTheme {
        AppTextButton(
            buttonText = "INACTIVE",
            modifier = Modifier.padding(8.dp),
            enabled = false,
            onClick = {},
        )
    }
}

/**
 * This renders the disabled textOnly branch, so it shows a white25 label on no fill and with no
 * icon.
 */
@Preview
@Composable
fun InactiveAppTextIconButtonPreview() {
    StoriesAndroidTheme {
        AppTextButton(
            buttonText = "INACTIVE",
            modifier = Modifier.padding(8.dp),
            enabled = false,
            textOnly = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
fun ActiveAppTextButtonSmallPreview() {
    StoriesAndroidTheme {
        AppTextButtonSmall(
            buttonText = "ACTIVE",
            modifier = Modifier.padding(8.dp),
            enabled = true,
            onClick = {})
    }
}

/**
 * This shows AppTextButtonSmall with enabled false, which hands the flag to AppButtonSmall and
 * colors the label white25.
 */
@Preview
@Composable
fun InactiveAppTextButtonSmallPreview() {
    StoriesAndroidTheme {
        AppTextButtonSmall(
            buttonText = "INACTIVE",
            modifier = Modifier.padding(8.dp),
            enabled = false,
            onClick = {},
        )
    }
}
