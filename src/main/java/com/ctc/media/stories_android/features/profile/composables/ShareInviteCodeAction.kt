/*
 * Turns a share tap into a ShareInviteCodeClick event that carries the invite code and the Android
 * context. The actual sharing is left to whatever handles the event.
 */
package com.ctc.media.stories_android.features.profile.composables

import android.content.Context

import com.ctc.media.stories_android.features.profile.ProfileContract
import com.ctc.media.stories_android.features.profile.ProfileContract.Event
import com.ctc.media.stories_android.features.profile.ProfileContract.InviteFriendBlockState

internal class ShareInviteCodeAction(
    private val onEvent: (Event) -> Unit,
    private val state: ProfileContract.ScreenState,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            Event.ShareInviteCodeClick(
                state.inviteFriendBlockState.let {
                    (it as InviteFriendBlockState.Shown).inviteCode
                },
                context,
            )
        )
    }
}
