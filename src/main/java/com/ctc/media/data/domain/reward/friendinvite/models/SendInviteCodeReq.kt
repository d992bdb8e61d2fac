/*
 * Request body that carries the invite code sent when claiming the reward.
 */
package com.ctc.media.data.domain.reward.friendinvite.models

import kotlinx.serialization.Serializable

@Serializable
data class SendInviteCodeReq(
    val code: String
)
