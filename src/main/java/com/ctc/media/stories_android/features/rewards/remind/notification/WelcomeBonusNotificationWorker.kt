/*
 * A background job that posts the welcome-bonus reminder using the title and body passed in its
 * input data, then asks the scheduler to queue the next reminder. It returns success only when
 * both steps finish without throwing.
 */
package com.ctc.media.stories_android.features.rewards.remind.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ctc.media.stories_android.core.services.rewards.NotificationHandler
import com.ctc.media.stories_android.utils.handlers.intent.REGISTER_DEEPLINK

class WelcomeBonusNotificationWorker(
    context: Context,
    params: WorkerParameters,
    private val scheduler: WelcomeBonusRemindNotification
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val notificationId = NOTIFICATION_ID

        return try {
            // A key that is absent, including one whose value was stored as null, reads back as
            // empty text.
            val title = inputData.getString(KEY_TITLE).orEmpty()
            val body = inputData.getString(KEY_BODY).orEmpty()
            NotificationHandler.createNotification(
                context = applicationContext,
                title = title,
                text = body,
                deepLink = REGISTER_DEEPLINK,
                notificationId = notificationId
            )
            // Schedule a new notification
            scheduler.scheduleNotification()
            Result.success()
        } catch (e: Exception) {
            // Any exception, including one from rescheduling, ends the job as failed without a
            // retry.
            Result.failure()
        }
    }

    companion object {
        const val NOTIFICATION_ID = 10001
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
