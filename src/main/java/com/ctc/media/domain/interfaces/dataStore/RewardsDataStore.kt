/*
 * Declares suspend storage for reward notification state: an enable flag, a scheduled count, an
 * hour, and a millisecond timestamp that may be absent.
 */
package com.ctc.media.domain.interfaces.dataStore

interface RewardsDataStore {

    suspend fun setRewardNotification(isEnable: Boolean)

    suspend fun isRewardNotificationEnable(): Boolean

    suspend fun saveScheduledCount(count: Int)

    suspend fun getScheduledCount(): Int

    suspend fun getNotificationHour(): Int

    suspend fun saveNotificationTime(timeMillis: Long)

    suspend fun getNotificationTime(): Long?

    suspend fun clearNotificationData()
}
