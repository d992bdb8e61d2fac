/*
 * Models the invite-friend screen as either an editable field state or a reward count.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

sealed class InviteFriendScreenState {
    data class Field(val fieldState: InviteFriendFieldState = InviteFriendFieldState()) :
        InviteFriendScreenState()

    data class Reward(val rewardCount: Int) : InviteFriendScreenState()
}
