/*
 * Schedules daily reward notifications as WorkManager one-time jobs, with one unique work per day
 * offset named WORK_NAME_PREFIX plus the offset. scheduleNotifications saves the current time and
 * enqueues offsets 0 to quantity-1, each due a whole number of days after that time.
 * checkRewardNotifications later counts the offsets still enqueued and, when fewer than quantity
 * remain, re-enqueues the missing ones at the saved hour. Title, text and quantity come from
 * settings read once at construction. Data store work runs in coroutines on the IO dispatcher, so
 * the non-suspending methods return before it finishes.
 */
package com.ctc.media.stories_android.core.services.rewards

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.interfaces.dataStore.RewardsDataStore
import com.ctc.media.sdk.appsettings.models.RewardNotificationSettings
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RewardsNotificationManagerImpl(
    private val context: Context,
    private val workManager: WorkManager,
    private val rewardsDataStore: RewardsDataStore,
    private val appSettings: AppSettingsInteractor
) : RewardsNotificationManager, CoroutineScope {

    private val rewardsSettings: RewardNotificationSettings = appSettings.rewardNotificationSettings

    /**
     * Each access builds a new Job, so every launch gets its own parent and there is no shared job
     * to cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()
    
    companion object {
        private const val WORK_NAME_PREFIX = "rewards_notification_day_"
        private const val DEFAULT_NOTIFICATION_HOUR = 12 // 12:00 PM
    }
    
    override fun hasNotificationPermission(): Boolean {
        // Unlike NotificationHandler, versions below API 33 report the app-level notifications
        // switch rather than true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.areNotificationsEnabled()
        }
    }
    
    override suspend fun getExistingNotificationTime(): Int? {
        return rewardsDataStore.getNotificationHour()
    }
    
    override fun scheduleNotifications(): Boolean {
        // Returns true once the coroutine is launched. The save and the enqueues happen later, and
        // failures inside them do not reach this result.
        return try {
            val currentTime = System.currentTimeMillis()

            launch {
                rewardsDataStore.saveNotificationTime(currentTime)

                val quantity = rewardsSettings.quantity
                for (i in 0 until quantity) {
                    scheduleNotificationForDay(i, currentTime)
                }

                // Save the scheduled count to DataStore
                rewardsDataStore.saveScheduledCount(quantity)
            }
            true

        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Offset 0 is due one day after baseTime. With baseTime taken just before, the delay is about
     * 24 hours minus the elapsed milliseconds. Offsets whose time has already passed are skipped.
     */
    private fun scheduleNotificationForDay(dayOffset: Int, baseTime: Long) {
        // These keys are what the worker receives as its input.
        val inputData = workDataOf(
            "title" to rewardsSettings.header,
            "text" to rewardsSettings.text
        )
        
        val calendar = Calendar.getInstance().apply {
            timeInMillis = baseTime
            add(Calendar.DAY_OF_YEAR, dayOffset + 1)
        }
        
        val delayTime = calendar.timeInMillis - System.currentTimeMillis()
        
        if (delayTime > 0) {
            val workRequest = OneTimeWorkRequestBuilder<RewardsNotificationWorker>()
                .setInputData(inputData)
                .setInitialDelay(delayTime, TimeUnit.MILLISECONDS)
                .addTag("$WORK_NAME_PREFIX$dayOffset")
                .build()
            
            // REPLACE keeps at most one pending job per offset name, so rescheduling an offset
            // discards the earlier job.
            workManager.enqueueUniqueWork(
                "$WORK_NAME_PREFIX$dayOffset",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    override fun cancelAllNotifications() {
        // Cancels offsets 0 through 29 by name, whatever the configured quantity.
        for (i in 0 until 30) {
            workManager.cancelUniqueWork("$WORK_NAME_PREFIX$i")
        }
        
        // Clear saved notification data
        launch {
            rewardsDataStore.clearNotificationData()
        }
    }

    override suspend fun getScheduledNotificationsCount(): Int {
        var activeCount = 0
        for (i in 0 until 30) {
            // get() blocks the calling thread until WorkManager answers. Only ENQUEUED counts as
            // active; running, blocked or finished work does not.
            val workInfos = workManager.getWorkInfosForUniqueWork("$WORK_NAME_PREFIX$i").get()

            val hasActiveWork = workInfos.any { workInfo ->
                workInfo.state == WorkInfo.State.ENQUEUED
            }

            if (hasActiveWork) {
                activeCount++
            }
        }

        return activeCount
    }

    override fun checkRewardNotifications() {
        launch {
            // Does nothing while reward notifications are disabled in the data store.
            if (!rewardsDataStore.isRewardNotificationEnable()) {
                return@launch
            }

            val currentScheduledCount = getScheduledNotificationsCount()
            val requiredCount = rewardsSettings.quantity

            // Only offsets from the current count upward are re-enqueued. For example, 2 active of
            // 5 required schedules offsets 2, 3 and 4.
            if (currentScheduledCount < requiredCount) {
                scheduleRemainingNotifications(currentScheduledCount, requiredCount)
            }
        }
    }

    private suspend fun scheduleRemainingNotifications(currentCount: Int, requiredCount: Int) {
        // Get the saved notification time from DataStore
        val savedTime = rewardsDataStore.getNotificationTime()

        // Extract the hour from the saved time
        val savedHour = if (savedTime != null) {
            // If we have a real saved time, extract the hour
            Calendar.getInstance().apply { timeInMillis = savedTime }.get(Calendar.HOUR_OF_DAY)
        } else {
            // Fallback to default hour if no saved time
            DEFAULT_NOTIFICATION_HOUR
        }

        val now = Calendar.getInstance()

        for (dayOffset in currentCount until requiredCount) {
            // Create a calendar for the target day
            val targetTime = Calendar.getInstance()
            // The target is dayOffset+1 days from now at savedHour:00:00. For example, at 10:00
            // with savedHour 12 and dayOffset 2, it is three days ahead at 12:00.
            targetTime.add(Calendar.DAY_OF_YEAR, dayOffset + 1)
            targetTime.set(Calendar.HOUR_OF_DAY, savedHour)
            targetTime.set(Calendar.MINUTE, 0)
            targetTime.set(Calendar.SECOND, 0)
            targetTime.set(Calendar.MILLISECOND, 0)

            // If the calculated time is in the past, move to next day
            if (targetTime.before(now)) {
                targetTime.add(Calendar.DAY_OF_YEAR, 1)
            }

            // This is an absolute time, not a delay; scheduleNotificationForDay adds dayOffset + 1
            // days to it, so the base is moved back by the same amount first.
            targetTime.add(Calendar.DAY_OF_YEAR, -(dayOffset + 1))
            // Continuing the example, the base moves back to today at 12:00, and adding the three
            // days again gives a delay of three days and two hours.
            val delayTime = targetTime.timeInMillis

            scheduleNotificationForDay(dayOffset, delayTime)
        }

        // Update the scheduled count in DataStore
        rewardsDataStore.saveScheduledCount(requiredCount)
    }
}
