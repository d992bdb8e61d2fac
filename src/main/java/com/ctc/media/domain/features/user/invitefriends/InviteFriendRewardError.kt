/*
 * Errors for a failed invite-friend reward request; each is throwable and carries a fixed short
 * message for analytics.
 */
package com.ctc.media.domain.features.user.invitefriends

sealed class InviteFriendRewardError(val analyticsMessage: String) : Throwable() {
    data object ServerError : InviteFriendRewardError("Server error")
    data object InviteCodeIncorrectError : InviteFriendRewardError("Code incorrect")
    data object InviteForbiddenError : InviteFriendRewardError("Code forbidden")
}
