/*
 * Suspending store of millisecond values for the welcome and notification bonus reminders; each
 * getter may return null.
 */
package com.ctc.media.domain.features.reminder

internal interface ReminderDataStore {

    suspend fun setWelcomeBonusReminderAfter(millis: Long)
    suspend fun getWelcomeBonusReminderAfter(): Long?

    suspend fun setNotificationBonusReminderAfter(millis: Long)
    suspend fun getNotificationBonusReminderAfter(): Long?
}
