/*
 * Contract for handing a partner reward to the recipient identified by an email.
 */
package com.ctc.media.domain.features.rewards.welcomebonus

import com.ctc.media.sdk.rewards.models.domain.PartnerReward

interface AwardRecipient {
    suspend fun getPartnerReward(partnerReward: PartnerReward, email: String)
}
