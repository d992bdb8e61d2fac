/*
 * Decides when to show a welcome bonus popup to guest users and snoozes it after the popup is
 * closed. isMatched checks that the user is a guest and that the stored snooze time has passed.
 * getPopupType finds the matching partner reward. onClose stores the next snooze time, which
 * isMatched reads later. Dependencies come lazily from the injected DI container.
 */
package com.ctc.media.domain.features.reminder.welcombonus

import com.ctc.media.domain.features.reminder.PartnerRewardPopupType
import com.ctc.media.domain.features.reminder.PartnerRewardReminder
import com.ctc.media.domain.features.reminder.ReminderDataStore
import com.ctc.media.domain.features.user.UserData
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import org.joda.time.DateTime
import org.joda.time.Period
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class WelcomeBonusReminder(
    override val di: DI
) : PartnerRewardReminder, DIAware {

    val partnerRewardsRepository: PartnerRewardsRepository by instance()
    val userService: UserService by instance()
    val appSettingsRepository: AppSettingsRepository by instance()
    val reminderDataStore: ReminderDataStore by instance()

    override suspend fun isMatched(): Boolean {
        // When nothing is stored, 0L is the epoch, which is always in the past, so the reminder is
        // due at once.
        val after = reminderDataStore.getWelcomeBonusReminderAfter() ?: 0L
        val afterDateTime = DateTime(after)
        // Both checks must pass, so a signed-in user never matches, whatever the stored time.
        return userService.getCurrentUser() is UserData.GuestUser && afterDateTime.isBeforeNow
    }

    override suspend fun getPopupType(): PartnerRewardPopupType? {
        // When no reward carries the welcome bonus code, null is returned and no popup type is
        // produced.
        @Suppress("SpellCheckingInspection")
        val reward = partnerRewardsRepository.getPartnerRewards()
            .firstOrNull { it.code == WELCOME_BONUS_CODE }
            ?: return null

        return PartnerRewardPopupType.WelcomeBonus(reward)
    }

    override suspend fun onClose() {
        // Falls back to seven days when no delay is configured.
        val delay = Period.parse(appSettingsRepository.welcomeBonusReminderDelay) ?: Period.days(7)
        // For example, a one-day delay stores the same clock time on the next day, in epoch
        // milliseconds.
        val remindAfter = DateTime.now().plus(delay).millis
        reminderDataStore.setWelcomeBonusReminderAfter(remindAfter)
    }

    private companion object {

        @Deprecated("Deprecated")
        const val WELCOME_BONUS_CODE = "WelcomeBonus"
    }
}
