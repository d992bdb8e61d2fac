/*
 * Describes the reward popup to show: the push-notification bonus always has amount 50, and the
 * welcome bonus takes its amount from its reward.
 */
package com.ctc.media.domain.features.reminder

import com.ctc.media.sdk.rewards.models.domain.PartnerReward

sealed class PartnerRewardPopupType(
    val amount: Int,
    val partnerReward: PartnerReward? = null
) {

    class PushNotificationBonus(
        partnerReward: PartnerReward?
    ) : PartnerRewardPopupType(50, partnerReward)

    class WelcomeBonus(
        partnerReward: PartnerReward
    ) : PartnerRewardPopupType(partnerReward.rewardAmount, partnerReward)
}
