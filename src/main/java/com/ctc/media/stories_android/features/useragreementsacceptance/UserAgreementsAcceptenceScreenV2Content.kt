/*
 * Draws the user-agreements acceptance screen: a cropped gradient background behind a full-height
 * column that holds the app icon, a form frame with agreement text, a checkbox and an accept
 * button, and an age badge near the bottom. The composable keeps no state of its own. It reads
 * only `isAgreementAcceptance` from the given state and passes every link tap, checkbox tap and
 * button tap to the caller through `onEvent`. The checkbox and button therefore change only when
 * the caller supplies a new state. Two previews render the unchecked screen, one at default size
 * and one on a tablet device.
 */
package com.ctc.media.stories_android.features.useragreementsacceptance

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices.PIXEL_TABLET
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.FormContentFrameV2
import com.ctc.media.stories_android.core.composable.MarkdownClickableText
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenContract.UserAgreementsAcceptanceScreenEvent
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenContract.UserAgreementsAcceptanceScreenState
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.uikit.components.StoriesCheckBoxV2

@Composable
fun UserAgreementsAcceptanceScreenContent(
    state: UserAgreementsAcceptanceScreenState,
    onEvent: (event: UserAgreementsAcceptanceScreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier,
) {
    // The background is declared first, so it is drawn beneath the column. Crop keeps the image's
    // aspect ratio and trims any overflow, so the gradient covers the whole box whatever its
    // shape.
    Image(
        painter = painterResource(R.drawable.gradient_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
    // Navigation bar padding keeps the bottom badge and its gap clear of the system navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one after the form have equal weight, so they split the leftover
        // height evenly. The icon-and-form block sits midway between the top and the badge, and
        // the badge stays at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.app_icon),
            contentDescription = null,
            modifier = Modifier
                .size(88.dp)
                .clip(RoundedCornerShape(24.dp)),
        )

        // Tablets get a larger gap between the icon and the form (148 against 80).
        VSpacer(if (designSystem.isTablet) 148 else 80)

        // Padding comes before the width, so on tablets the 16 dp on each side is added outside
        // the six-column width. On phones the frame fills the width minus 32 dp in total.
        FormContentFrameV2(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .then(
                    if (designSystem.isTablet)
                        Modifier.width(
                            width = designSystem.widthFromColumnCount(6).dp
                        )
                    else Modifier.fillMaxWidth()
                )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The agreement text comes from a markdown string resource. Whatever link value
                // the text reports on a tap is wrapped in `OnLinkClick`, and the caller decides
                // what to open.
                MarkdownClickableText(
                    text = stringResource(id = R.string.agrements_link_md_text),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Color.White,
                    onClick = {
                        onEvent(
                            UserAgreementsAcceptanceScreenEvent.OnLinkClick(link = it)
                        )
                    },
                    style = TextStyle(
                        color = StoriesTheme.colors.textSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = interFontFamily,
                        lineHeight = 24.sp
                    ),
                    textDecoration = TextDecoration.None,
                    textAlign = TextAlign.Center
                )
                VSpacer(16)
                // The checkbox only displays the state flag. Taps are caught by the no-ripple
                // click modifier and sent as `OnCheckBoxClick` without a value, so the caller must
                // flip `isAgreementAcceptance` for the box to change.
                StoriesCheckBoxV2(
                    checked = state.isAgreementAcceptance,
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable {
                            onEvent(
                                UserAgreementsAcceptanceScreenEvent.OnCheckBoxClick
                            )
                        }
                )
                VSpacer(24)
                // The button's enabled flag follows the same state flag as the checkbox, so
                // acceptance is offered only once the box is checked.
                AppTextButton(
                    buttonText = stringResource(R.string.accept_txt),
                    onClick = {
                        onEvent(
                            UserAgreementsAcceptanceScreenEvent.OnAcceptButtonClick
                        )
                    },
                    enabled = state.isAgreementAcceptance,
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // The fixed "16+" badge uses a rounded shape with an integer corner value, which Compose
        // reads as a percentage of the size. Because padding comes after the border, the border
        // surrounds the padded area.
        Text(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = StoriesTheme.colors.white10,
                    shape = RoundedCornerShape(48)
                )
                .padding(horizontal = 12.dp, vertical = 10.dp),
            text = "16+",
            color = StoriesTheme.colors.white,
            style = StoriesTheme.typography.digits_d3_no_color
        )
        // This fixed gap keeps the badge off the bottom edge.
        VSpacer(40)
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0x00000000
)
@Composable
private fun UserAgreementsAcceptanceScreenV2ContentPreview() {
    StoriesAndroidTheme {
        UserAgreementsAcceptanceScreenContent(
            state = UserAgreementsAcceptanceScreenState(
                isAgreementAcceptance = false,
            ),
            onEvent = {},
            modifier = Modifier
        )
    }
}

/**
 * Renders the same unchecked state on a tablet-size device, so the tablet-specific gap and width
 * can be previewed.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0x00000000,
    device = PIXEL_TABLET,
)
@Composable
private fun TabletUserAgreementsAcceptanceScreenV2ContentPreview() {
    StoriesAndroidTheme {
        UserAgreementsAcceptanceScreenContent(
            state = UserAgreementsAcceptanceScreenState(
                isAgreementAcceptance = false,
            ),
            onEvent = {},
            modifier = Modifier
        )
    }
}
