package com.ctc.media.stories_android.core.services.rewards

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ctc.media.stories_android.R

/**
 * [CoroutineWorker] для отображения уведомления с информацией о наградах.
 * Проверяет данные из [getInputData] и, используя [NotificationHandler], создаёт уведомление.
 */
class RewardsNotificationWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            // Missing keys fall back to string resources, so empty input data still shows a
            // notification.
            val title = inputData.getString(KEY_TITLE) ?: applicationContext.getString(R.string.reward_notification_title)
            val text = inputData.getString(KEY_TEXT) ?: applicationContext.getString(R.string.reward_notification_text)
            // Millis are cut to their low 32 bits, so the ID may be negative, and two runs in the
            // same millisecond share one ID.
            val notificationId = System.currentTimeMillis().toInt()

            NotificationHandler.createReminderNotification(
                context = applicationContext,
                title = title,
                text = text,
                notificationId = notificationId
            )
            Result.success()
        } catch (ex: Exception) {
            // Any exception ends the work as failed, so WorkManager does not retry it.
            Result.failure()
        }
    }

    companion object {
        /** Ключ заголовка уведомления во входных данных. */
        const val KEY_TITLE = "title"
        /** Ключ текста уведомления во входных данных. */
        const val KEY_TEXT = "text"
    }
}
