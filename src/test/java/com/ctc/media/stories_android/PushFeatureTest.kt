/*
 * Checks that incoming pushes and the two reminder workers end up as posted notifications, read
 * back through the shadow NotificationManager. Pushes are delivered by calling onMessageReceived
 * on a service that Robolectric builds. The workers are enqueued in WorkManager and awaited until
 * both succeed. Notifications are compared by title, optionally limited to one channel.
 */
package com.ctc.media.stories_android

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationWorker
import com.ctc.media.stories_android.features.rewards.remind.notification.WelcomeBonusNotificationWorker
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import services.FirebaseMessagingMasterService

/** Pushes and the reminder workers end as notifications, in the app StoriesApp starts. */
@RunWith(AndroidJUnit4::class)
class PushFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Declared as a getter, so each read returns the notifications posted so far rather than a
     * list fixed when the test object was built.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * A null channel keeps all notifications; otherwise only those on the given channel are kept.
     * Titles are read from the EXTRA_TITLE extra.
     */
    private fun titles(channel: String? = null) = notifications.filter { channel == null || it.channelId == channel }
        .map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }

    @Test
    fun aPushGoesToMindboxOrAppMetricaAndIsPosted() {
        val service = Robolectric.buildService(FirebaseMessagingMasterService::class.java).create().get()
        // The first message carries uniqueKey with a title and message, and the second has no
        // uniqueKey and a title and body. Only the first is expected on the channel that the first
        // assertion names, while both are expected among all posted notifications.
        service.onMessageReceived(RemoteMessage.Builder("stories@fcm.example").setMessageId("m1")
            .addData("uniqueKey", "k1").addData("title", "Бонус ждёт").addData("message", "Заходите").build())
        service.onMessageReceived(RemoteMessage.Builder("stories@fcm.example").setMessageId("m2")
            .addData("title", "Новая серия").addData("body", "Смотрите").build())
        assertEquals(listOf("Бонус ждёт"), titles("mindbox_channel"))
        // The titles are compared as a set, so the order of posting does not affect the check.
        assertEquals(setOf("Бонус ждёт", "Новая серия"), titles().toSet())
    }

    @Test
    fun theReminderWorkersPostOnTheBonusChannel() {
        // The user has allowed notifications (Android 13 and later ask).
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val work = WorkManager.getInstance(context)
        val requests = listOf(
            OneTimeWorkRequest.Builder(RewardsNotificationWorker::class.java).build(),
            OneTimeWorkRequest.Builder(WelcomeBonusNotificationWorker::class.java)
                .setInputData(workDataOf(WelcomeBonusNotificationWorker.KEY_TITLE to "Приветственный бонус", WelcomeBonusNotificationWorker.KEY_BODY to "Заберите")).build(),
        )
        requests.forEach { work.enqueue(it) }
        // The wait blocks on each request's WorkInfo. A null info counts as not done, so the wait
        // goes on until both requests have succeeded.
        BackendStandIn.idleUntil { requests.all { work.getWorkInfoById(it.id).get()?.state == WorkInfo.State.SUCCEEDED } }
        // The rewards worker's title comes from the app's string resource, and the welcome
        // worker's from its input data. Both must be on the bonus channel.
        assertEquals(setOf(context.getString(R.string.reward_notification_title), "Приветственный бонус"), titles("bonus_channel").toSet())
    }
}
