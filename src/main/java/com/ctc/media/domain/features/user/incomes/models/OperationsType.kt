/*
 * Maps serialized operation type names to enum values, each carrying a string resource id used as
 * that operation's display name.
 */
package com.ctc.media.domain.features.user.incomes.models

import com.ctc.media.domain.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OperationsType(val nameResId: Int) {
    @Serializable
    Other(R.string.replenish_operaition),

    @Serializable
    @SerialName(value = "advertisement")
    Advertisement(R.string.advert_viewing),

    @Serializable
    @SerialName(value = "reward_daily_entry")
    RewardDailyEntry(R.string.reward_daily_entry),

    @Serializable
    @SerialName(value = "reward_friend_invite_source")
    RewardFriendInviteSource(R.string.enter_invite_code),

    @Serializable
    @SerialName(value = "reward_friend_invite_target")
    RewardFriendInviteTarget(R.string.reward_friend_invite_target),

    @Serializable
    @SerialName(value = "bundle")
    Bundle(R.string.bundle),

    @Serializable
    @SerialName(value = "reward_partner_task")
    RewardPartnerTask(R.string.reward_partner_task),

    @Serializable
    @SerialName(value = "editor_correction")
    EditorCorrection(R.string.editor_correction),

    @Serializable
    @SerialName(value = "track_purchase")
    TrackPurchase(R.string.track_purchase),
}
