/*
 * Extends AwardRecipient with a suspending lookup for the notification bonus, which may return
 * null.
 */
package com.ctc.media.domain.features.rewards.notificationsbonus

import com.ctc.media.domain.features.rewards.welcomebonus.AwardRecipient
import com.ctc.media.sdk.rewards.models.domain.PartnerReward

interface PushNotificationsBonusInteractor: AwardRecipient {
    suspend fun findNotificationBonus(): PartnerReward?
}
