/*
 * Decides whether to show the push-notification bonus popup and when it may show again. The popup
 * matches only for a non-guest user who hasn't granted notification permission and whose stored
 * reminder time has passed. The popup carries a fixed reward that deep-links to enabling push
 * notifications. Closing it moves the next allowed time forward by a configured period.
 */
package com.ctc.media.domain.features.reminder.pushnotifications

import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.model.AppPermission
import com.ctc.media.domain.core.permissions.providers.PermissionsNameProvider
import com.ctc.media.domain.features.reminder.PartnerRewardPopupType
import com.ctc.media.domain.features.reminder.PartnerRewardReminder
import com.ctc.media.domain.features.reminder.ReminderDataStore
import com.ctc.media.domain.features.user.UserData
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import org.joda.time.DateTime
import org.joda.time.Period
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class PushNotificationsBonusReminder(override val di: DI) : PartnerRewardReminder, DIAware {
    val userService: UserService by instance()
    val appSettingsRepository: AppSettingsRepository by instance()
    val reminderDataStore: ReminderDataStore by instance()
    val permissionController: PermissionService by instance()
    val permissionNameProvider: PermissionsNameProvider by instance()


    override suspend fun isMatched(): Boolean {
        val permission =
            AppPermission.NotificationPermission(permissionNameProvider.notification)
        val isGranted = permissionController.isGranted(permission)
        // With no stored time, epoch 0 is used, which is in the past, so the popup is eligible at
        // the first check.
        val reminderTime =
            DateTime(reminderDataStore.getNotificationBonusReminderAfter() ?: 0L)

        // For example, a logged-in user without permission whose stored time passed an hour ago
        // gets true. Granting permission or a future time gives false.
        return !(userService.getCurrentUser() is UserData.GuestUser || !reminderTime.isBeforeNow || isGranted)
    }

    override suspend fun getPopupType(): PartnerRewardPopupType {
        return PartnerRewardPopupType.PushNotificationBonus(
            PartnerReward(
                1, "", "", 1, 1,
                "stories://enable-push-notifications?task_code=EnablePushNotifications", "", null, true
            )
        )
    }

    override suspend fun onClose() {
        // The setting is parsed as an ISO-8601 period. With "P3D", closing now stores a time three
        // days ahead. Seven days is used if the parse gives null.
        val period = Period.parse(appSettingsRepository.notificationBonusReminderDelay) ?: Period.days(7)
        val after = DateTime.now().plus(period).millis
        reminderDataStore.setNotificationBonusReminderAfter(after)
    }
}
