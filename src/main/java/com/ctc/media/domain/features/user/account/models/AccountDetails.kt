/*
 * Serializable model of a user's account details, holding wallets, invite status and code,
 * timestamps, and an optional current subscription.
 */
package com.ctc.media.domain.features.user.account.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case keys; unannotated properties are keyed by their Kotlin names by
 * default.
 */
@Serializable
data class AccountDetails(
    @SerialName("user_id") val userId: Int,
    val virtualWallets: List<WalletDetails>,
    val isInvited: Boolean,
    val inviteCode: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    val currentSubscription: CurrentSubscription?
)
