/*
 * Puts the invite code from the screen state on the clipboard as plain text. The caller must run
 * it in a coroutine because writing a clip entry suspends.
 */
package com.ctc.media.stories_android.features.profile.composables

import android.content.ClipData

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

import com.ctc.media.stories_android.features.profile.ProfileContract
import com.ctc.media.stories_android.features.profile.ProfileContract.InviteFriendBlockState

internal suspend fun copyInviteCode(
    clipboard: Clipboard,
    state: ProfileContract.ScreenState,
) {
    val clipData = ClipData.newPlainText(
        "label",
        (state.inviteFriendBlockState as InviteFriendBlockState.Shown).inviteCode,
    )
    val entry = ClipEntry(clipData)
    clipboard.setClipEntry(entry)
}
