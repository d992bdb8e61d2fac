/*
 * Serializable value holding an account's wallets, invite data, timestamps and an optional current
 * subscription.
 */
package com.ctc.media.sdk.account.models.domain

import com.ctc.media.sdk.feature.purcahse.models.domain.CurrentSubscription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only user_id, created_at and updated_at use snake_case keys; other keys match the property
 * names.
 */
@Serializable
data class AccountDetails(
    @SerialName("user_id")
    val userId: Int,
    val virtualWallets: List<WalletDetails>,
    val isInvited: Boolean,
    val inviteCode: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    val currentSubscription: CurrentSubscription?,
)
