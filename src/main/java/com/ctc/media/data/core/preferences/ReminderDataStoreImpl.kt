/*
 * Stores two reminder timestamps, one for the welcome bonus and one for the notification bonus, as
 * Long preferences through DataStorePreference. Each getter and setter pair shares one key name
 * from the companion object, so a value written by a setter is what the matching getter reads
 * back.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.longPreferencesKey
import com.ctc.media.domain.features.reminder.ReminderDataStore
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class ReminderDataStoreImpl(
    private val dataStorePreference: DataStorePreference,
) : ReminderDataStore {

    override suspend fun getWelcomeBonusReminderAfter(): Long? {
        // The key is rebuilt on every call, but preference keys compare by name, so each new key
        // still reaches the same stored entry.
        return dataStorePreference.getLong(
            longPreferencesKey(WELCOME_BONUS_REMINDER_AFTER_KEY)
        )
    }

    override suspend fun setWelcomeBonusReminderAfter(millis: Long) {
        dataStorePreference.putLong(
            value = millis,
            key = longPreferencesKey(WELCOME_BONUS_REMINDER_AFTER_KEY)
        )
    }

    override suspend fun getNotificationBonusReminderAfter(): Long? {
        return dataStorePreference.getLong(
            longPreferencesKey(NOTIFICATION_BONUS_REMINDER_AFTER_KEY)
        )
    }

    override suspend fun setNotificationBonusReminderAfter(millis: Long) {
        dataStorePreference.putLong(
            value = millis,
            key = longPreferencesKey(NOTIFICATION_BONUS_REMINDER_AFTER_KEY)
        )
    }

    companion object {
        /**
         * These strings are the stored key names, and renaming one would leave values saved under
         * the old name unread.
         */
        private const val WELCOME_BONUS_REMINDER_AFTER_KEY = "welcomeBonusReminderAfterKey"
        private const val NOTIFICATION_BONUS_REMINDER_AFTER_KEY = "notificationBonusReminderAfterKey"
    }
}
