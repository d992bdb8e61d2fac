/*
 * Posts reward notifications on one high-importance channel; tapping one opens MainActivity with a
 * deep-link URI. Both public methods follow the same steps: return silently without permission,
 * make sure the channel exists, wrap the launch intent in an immutable PendingIntent keyed by the
 * notification id, build an auto-cancelling notification and post it. If posting fails, the error
 * is logged instead of thrown. createReminderNotification differs only in always using the rewards
 * deep link.
 */
package com.ctc.media.stories_android.core.services.rewards

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.screens.main.MainActivity
import io.sentry.android.core.SentryLogcatAdapter

object NotificationHandler {
    /**
     * Used both when the channel is created and when each notification is built, so the two must
     * match.
     */
    private const val CHANNEL_ID = "bonus_channel"
    private const val REWARDS_DEEPLINK = "stories://rewards"

    /**
     * The default id is the current time truncated to Int. The id is also the PendingIntent
     * request code, so reusing an id replaces the shown notification, and FLAG_UPDATE_CURRENT
     * replaces that intent's extras too.
     */
    fun createNotification(
        context: Context,
        title: String,
        text: String,
        deepLink: String,
        notificationId: Int = System.currentTimeMillis().toInt()
    ) {
        if (!hasNotificationPermission(context)) return

        // Runs on every post; creating a channel whose id already exists does not add a second
        // channel.
        createNotificationChannel(context)

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            createLaunchIntent(context, deepLink),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_rewards)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        // A failed post is only logged, so callers get no signal that nothing was shown.
        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        } catch (e: Exception) {
            SentryLogcatAdapter.e("NOTIFICATION_HANDLER", "Error creating notification: ${e.message}")
        }
    }

    /**
     * Same flow as createNotification, except a tap always opens REWARDS_DEEPLINK.
     */
    fun createReminderNotification(
        context: Context,
        title: String,
        text: String,
        notificationId: Int = System.currentTimeMillis().toInt()
    ) {
        if (!hasNotificationPermission(context)) return

        createNotificationChannel(context)

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            createLaunchIntent(context, REWARDS_DEEPLINK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_rewards)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        } catch (e: Exception) {
            SentryLogcatAdapter.e("NOTIFICATION_HANDLER", "Error creating notification: ${e.message}")
        }
    }

    private fun hasNotificationPermission(context: Context): Boolean {
        // The runtime permission is checked only on API 33 and later; older versions count as
        // granted here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                context,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private fun createLaunchIntent(context: Context, deeplink: String): Intent {
        return try {
            // Explicit intent that carries the link both as its data URI and as the "deeplink"
            // extra. FLAG_ACTIVITY_SINGLE_TOP lets a MainActivity already on top receive it
            // instead of a new instance being stacked.
            Intent(context, MainActivity::class.java).apply {
                data = Uri.parse(deeplink)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("deeplink", deeplink)
            }
        } catch (e: Exception) {
            // If the explicit intent throws, an implicit ACTION_VIEW for the same URI is used
            // instead, without the extra.
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(deeplink)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    private fun createNotificationChannel(context: Context) {
        val name = context.getString(R.string.reward_notification_channel_name)
        val importance = NotificationManager.IMPORTANCE_HIGH

        // Lights, vibration and badge are applied when the channel is first created.
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            this.enableLights(true)
            this.enableVibration(true)
            this.setShowBadge(true)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
