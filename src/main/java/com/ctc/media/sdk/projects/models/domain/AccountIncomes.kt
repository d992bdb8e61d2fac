package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountIncomes {
    /**
     * Зачисление за счет рекламы.
     */
    @SerialName("advertisement")
    advertisement,

    /**
     * Зачисление бонусов за ежедневный вход.
     */
    @SerialName("reward_daily_entry")
    rewardDailyEntry,

    /**
     * Зачисление бонусов (со стороны того, кто приглашает)
     * при приглашении друга.
     */
    @SerialName("reward_friend_invite_source")
    rewardFriendInviteSource,

    /**
     * Зачисление бонусов (со стороны того, кого пригласили)
     * при приглашении.
     */
    @SerialName("reward_friend_invite_target")
    rewardFriendInviteTarget,
}
