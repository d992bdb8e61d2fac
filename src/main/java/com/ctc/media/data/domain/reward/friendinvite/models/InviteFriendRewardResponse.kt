/*
 * Reward granted for a friend invite: an amount in a virtual currency, read from JSON.
 */
package com.ctc.media.data.domain.reward.friendinvite.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InviteFriendRewardResponse(
    val amount: Int,

    @SerialName("virtual_currency_code")
    val currencyCode: String
)
