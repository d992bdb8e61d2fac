/*
 * Renders a bordered card with a title and a row holding an invite code between a copy icon and a
 * share icon. The composable keeps no state of its own: the code comes from the caller, and both
 * taps hand control back through callbacks. Tapping copy first writes the code to the system
 * clipboard and only then calls codeWasCopied, so a caller that shows a confirmation can count on
 * the clipboard already holding the text. Tapping share passes the same code to onShareCode and
 * leaves the clipboard alone.
 */
package com.ctc.media.stories_android.features.profile.composables

import com.ctc.media.stories_android.uikit.PreviewDefault
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun InviteFriendCodeComponent(
    code: String,
    codeWasCopied: () -> Unit,
    onShareCode: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from the composition local during composition and captured by the copy click lambda
    // below.
    val clbManager = LocalClipboardManager.current
    // The border comes before the padding in the chain, so the 16 dp inset lies inside the rounded
    // outline.
    Column(
        modifier = modifier
            .border(1.dp, StoriesTheme.colors.white10, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(R.string.profile_invite_friend_block_title),
                modifier = Modifier.fillMaxWidth(),
                color = StoriesTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = StoriesTheme.typography.h1,
            )
        }
        VSpacer(16)
        // With three children, SpaceBetween pins the icons to the two ends and leaves equal gaps
        // on both sides of the code text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(StoriesTheme.colors.white10, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Unlike the share icon, this image has no size modifier, so its size comes from the
            // drawable itself.
            Image(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable {
                        clbManager.setText(AnnotatedString(code))
                        codeWasCopied()
                    }
            )
            Text(
                text = code,
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.enterCodePlaceholder,
            )
            Image(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable { onShareCode(code) }
            )
        }
    }
}

@PreviewDefault
@Composable
private fun InviteFriendCodeComponentPreview() {
    StoriesAndroidTheme {
        // Arguments are positional: the code, then the copy callback, then the share callback,
        // with the default modifier.
        InviteFriendCodeComponent(
            "CFASD2111",
            {},
            {}
        )
    }
}
