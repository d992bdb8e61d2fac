/*
 * Serializable snapshot of a user profile with its wallets, invite state and an optional
 * subscription.
 */
package com.ctc.media.domain.features.feed.model

import com.ctc.media.sdk.account.models.domain.WalletDetails
import com.ctc.media.sdk.feature.purcahse.models.domain.CurrentSubscription
import kotlinx.serialization.Serializable

@Serializable
data class ProfileInfo(
    val profileEmail: String?,
    val userId: String,
    val wallets: List<WalletDetails>,
    val type: ProfileType,
    val inviteCode: String?,
    val isInvited: Boolean,
    val subscription: CurrentSubscription?,
) {
    /**
     * True only when an email is present; having a userId alone does not count.
     */
    val isAuthed: Boolean
        get() = profileEmail != null
}
