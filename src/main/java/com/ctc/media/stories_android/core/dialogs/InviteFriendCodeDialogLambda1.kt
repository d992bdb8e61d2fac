/*
 * Shows InviteFriendCodeDialogContent with the fixed code 1A2B3C4D and a share handler that does
 * nothing.
 */
package com.ctc.media.stories_android.core.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val inviteFriendCodeDialogLambda1: @Composable (() -> Unit) = {
    InviteFriendCodeDialogContent(
        inviteCode = "1A2B3C4D",
        onShare = {},
        modifier = Modifier
    )
}
