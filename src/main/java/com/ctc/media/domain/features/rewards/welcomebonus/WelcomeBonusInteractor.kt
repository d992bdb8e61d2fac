/*
 * Adds a lookup of the welcome bonus reward, which returns null when absent.
 */
package com.ctc.media.domain.features.rewards.welcomebonus

import com.ctc.media.sdk.rewards.models.domain.PartnerReward

interface WelcomeBonusInteractor : AwardRecipient {

    suspend fun findWelcomeBonus(): PartnerReward?


}
