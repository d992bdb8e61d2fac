/*
 * Shows an invite code inside a rounded, silver-bordered card, with a prompt line above a row
 * holding a copy icon, the code and a share icon. Tapping the row writes the code to the system
 * clipboard from a coroutine, and tapping the share icon hands control back to the caller through
 * onShare. The card is a fixed width on tablets and fills the available width elsewhere. A preview
 * at the end renders it with a sample code inside the app theme.
 */
package com.ctc.media.stories_android.core.dialogs

import android.content.ClipData
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.silverBorder
import com.ctc.media.stories_android.core.composable.modifiers.border.silverReflectsOnBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.core.composable.modifiers.rippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.ui.theme.interFontFamily
import com.ctc.media.stories_android.utils.isTablet
import kotlinx.coroutines.launch

@Composable
fun InviteFriendCodeDialogContent(
    inviteCode: String,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clipboard write runs in this composition-bound scope because setClipEntry is a suspend
    // function that cannot be called directly from a click lambda.
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboard.current
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .then(
                when {
                    // The outer 16dp horizontal padding is applied before this width, so on phones
                    // the card ends up 32dp narrower than its parent, and on tablets the 328dp
                    // width sits inside that padding.
                    isTablet -> Modifier.width(328.dp)
                    else       -> Modifier.fillMaxWidth()
                }
            )
            .silverBorder(
                shape = RoundedCornerShape(32.dp),
            )
            .background(
                color = StoriesTheme.colors.surfacePopup,
                shape = RoundedCornerShape(32.dp),
            )
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner 32dp padding comes after the border and background, so this text and the row
        // below are inset from the card edge rather than drawn over the border.
        Text(
            text = stringResource(id = R.string.share_invite_code),
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.body_t1,
        )
        VSpacer(24)
        // This shape is reused for the ripple so the press highlight follows the same 32dp corners
        // as the card.
        val shape = RoundedCornerShape(32.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .silverReflectsOnBorder()
                // Tapping the code row copies the invite code to the clipboard
                .rippleClickable(shape = shape) {
                    scope.launch {
                        // The clip is plain text whose content is exactly inviteCode; "label" is
                        // only the clip's description and not part of the copied text.
                        clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("label", inviteCode)))
                    }
                }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The copy icon has no click handler of its own, so it relies on the row's click to
            // copy, and a null contentDescription means accessibility services get no label for
            // it.
            Image(
                painter = painterResource(id = R.drawable.ic_copy),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
            )
            Text(
                text = inviteCode,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = interFontFamily,
                    letterSpacing = 5.sp,
                    lineHeight = 18.sp,
                ),
            )
            // Only this icon calls onShare, without a ripple; what sharing does is left entirely
            // to the caller.
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                modifier = Modifier.size(24.dp).noRippleClickable { onShare() },
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun InviteFriendCodeDialogContentPreview() {
    // The theme wrapper is needed because the content reads StoriesTheme colors and typography.
    StoriesAndroidTheme {
        InviteFriendCodeDialogContent(
            inviteCode = "ABC123",
            onShare = {},
        )
    }
}
