/*
 * Persists reward-notification settings through DataStorePreference: a notification time in
 * milliseconds, a scheduled count and an enabled flag. getNotificationHour reads the saved time
 * back and returns only its hour of day. clearNotificationData removes the time and the count but
 * leaves the enabled flag as it is.
 */
package com.ctc.media.data.core.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.interfaces.dataStore.RewardsDataStore
import java.util.Calendar

class RewardsDataStoreImpl(
    private val dataStorePreference: DataStorePreference,
) : RewardsDataStore {

    override suspend fun saveNotificationTime(timeMillis: Long) {
        dataStorePreference.putLong(timeMillis, NOTIFICATION_TIME_KEY)
    }

    override suspend fun getNotificationTime(): Long? {
        return dataStorePreference.getLong(NOTIFICATION_TIME_KEY)
    }

    // Defaults to noon when no notification time has been saved.
    override suspend fun getNotificationHour(): Int {
        return getNotificationTime()?.let {
            // Calendar.getInstance uses the device's default time zone, so a saved time of 18:30
            // local time returns 18, and the same millis can give another hour in another zone.
            val calendar = Calendar.getInstance().apply { timeInMillis = it }
            calendar.get(Calendar.HOUR_OF_DAY)
        } ?: 12
    }

    override suspend fun saveScheduledCount(count: Int) {
        // The count is kept as a string rather than as an int preference.
        dataStorePreference.putString(count.toString(), NOTIFICATION_SCHEDULED_COUNT_KEY)
    }

    override suspend fun getScheduledCount(): Int {
        // A missing value or text that is not a number reads as 0.
        return dataStorePreference.getString(NOTIFICATION_SCHEDULED_COUNT_KEY)?.toIntOrNull() ?: 0
    }

    override suspend fun clearNotificationData() {
        dataStorePreference.removeKey(NOTIFICATION_TIME_KEY)
        dataStorePreference.removeKey(NOTIFICATION_SCHEDULED_COUNT_KEY)
    }

    override suspend fun isRewardNotificationEnable(): Boolean {
        // Comparing with true makes a missing flag read as false.
        return dataStorePreference.getBoolean(booleanPreferencesKey(BONUS_REMINDER)) == true
    }

    override suspend fun setRewardNotification(isEnable: Boolean) {
        dataStorePreference.putBoolean(isEnable, booleanPreferencesKey(BONUS_REMINDER))
    }

    companion object {
        private const val BONUS_REMINDER = "bonusReminder"
        /**
         * These two keys are built once here, while BONUS_REMINDER is a raw name that is turned
         * into a key on each call.
         */
        private val NOTIFICATION_TIME_KEY = longPreferencesKey("notification_time")
        private val NOTIFICATION_SCHEDULED_COUNT_KEY = stringPreferencesKey("notification_scheduled_count")
    }
}
