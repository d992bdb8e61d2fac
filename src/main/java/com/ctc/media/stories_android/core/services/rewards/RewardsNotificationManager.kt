/*
 * Contract for scheduling, counting, cancelling and topping up daily reward notifications, and for
 * checking notification permission.
 */
package com.ctc.media.stories_android.core.services.rewards

interface RewardsNotificationManager {
    
    suspend fun getExistingNotificationTime(): Int?

    suspend fun getScheduledNotificationsCount(): Int
    
    fun hasNotificationPermission(): Boolean
    
    fun scheduleNotifications(): Boolean
    
    fun cancelAllNotifications()

    fun checkRewardNotifications()
}
