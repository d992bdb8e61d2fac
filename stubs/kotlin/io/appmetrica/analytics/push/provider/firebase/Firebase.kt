/*
 * Stand-in for AppMetrica Push's Firebase provider (see io.appmetrica.analytics.push.AppMetricaPush).
 */
package io.appmetrica.analytics.push.provider.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import io.appmetrica.analytics.push.AppMetricaPush
import io.appmetrica.analytics.push.PushServiceControllerProvider

class FirebasePushServiceControllerProvider(context: Context) : PushServiceControllerProvider

class AppMetricaMessagingService {

    /**
     * Kept in memory only; AppMetrica Push reports the token to AppMetrica.
     */
    fun processToken(context: Context, token: String) {
        AppMetricaPush.token = token
    }

    /** Shows the push's title and text on AppMetrica's channel. */
    fun processPush(context: Context, message: RemoteMessage) {
        // Shows any message here, unlike AppMetrica Push, which handles only its own pushes.
        val data = message.data
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(data["title"] ?: message.notification?.title)
            .setContentText(data["body"] ?: message.notification?.body)
            .setAutoCancel(true)
        @Suppress("MissingPermission")
        NotificationManagerCompat.from(context).notify(message.messageId.hashCode(), AppMetricaPush.getNotificationCustomizersHolder().apply(builder).build())
    }

    private companion object {
        const val CHANNEL = "appmetrica_push"
    }
}
