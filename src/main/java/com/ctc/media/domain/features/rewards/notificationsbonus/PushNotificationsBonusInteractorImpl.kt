/*
 * Looks up the push-notification partner reward by a fixed code. When awarding, it hands the
 * reward and email to the partner repository, waits briefly, then refreshes the user accounts.
 */
package com.ctc.media.domain.features.rewards.notificationsbonus

import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import kotlinx.coroutines.delay

class PushNotificationsBonusInteractorImpl(
    val repository: PartnerRewardsRepository,
    val accountRepository: UserAccountRepository
): PushNotificationsBonusInteractor {
    companion object {
        /**
         * Code passed to the partner repository to select the notification bonus.
         */
        const val NOTIFICATION_BONUS_CODE = "EnablePushNotifications"
    }

    override suspend fun findNotificationBonus(): PartnerReward? =
        repository.getPartnerReward(NOTIFICATION_BONUS_CODE)

    override suspend fun getPartnerReward(partnerReward: PartnerReward, email: String) {
        repository.awardReceive(partnerReward, email)
        // Pauses 500 milliseconds after the award call, before the account refresh runs.
        delay(500L)
        // refresh accounts so the awarded balance is picked up
        accountRepository.getUserAccounts()
    }
}
