/*
 * Looks up the welcome bonus in the partner rewards repository by a fixed code. It awards a reward
 * by passing it and the email to the repository, then reloads the profile through the profile
 * interactor.
 */
package com.ctc.media.domain.features.rewards.welcomebonus

import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import kotlinx.coroutines.delay

class WelcomeBonusInteractorImpl(
    val repository: PartnerRewardsRepository,
    val profileInteractor: ProfileInteractor
) : WelcomeBonusInteractor {

    override suspend fun findWelcomeBonus(): PartnerReward? {
        return repository.getPartnerReward(WELCOME_BONUS_CODE)
    }




    /**
     * The steps run strictly in order, and an exception from the award call skips both the pause
     * and the reload.
     */
    override suspend fun getPartnerReward(partnerReward: PartnerReward, email: String) {
        repository.awardReceive(partnerReward, email)
        // Short pause before reloading the profile
        delay(300)
        profileInteractor.loadProfile()
    }

    companion object {
        private const val WELCOME_BONUS_CODE = "WelcomeBonus"
    }
}
