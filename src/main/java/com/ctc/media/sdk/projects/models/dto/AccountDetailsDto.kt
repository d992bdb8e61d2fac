/*
 * Carries an account's serialized details, mapping snake_case keys onto properties, including its
 * wallets and optional current subscription.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only currentSubscription has a default, so only it may be left out when building or decoding;
 * createdAt and updatedAt are kept as unparsed strings.
 */
@Serializable
data class AccountDetailsDto(
    @SerialName("user_id") val userId: Int,
    @SerialName("virtual_wallets") val virtualWallets: List<WalletDetailsDto>,
    @SerialName("is_invited") val isInvited: Boolean?,
    @SerialName("friend_invite_code") val inviteCode: String?,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("current_subscription") val currentSubscription: CurrentSubscriptionDto? = null,
)
