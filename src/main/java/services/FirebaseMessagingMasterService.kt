/*
 * Receives Firebase push tokens and messages and passes them to two push SDKs. Every new token
 * goes to both AppMetrica and Mindbox. Each incoming message goes to exactly one of them: Mindbox
 * when its Firebase check recognises the message, and AppMetrica otherwise.
 */
package services

import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mobile_sdk.Mindbox

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.screens.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService

import kotlin.collections.mapOf

class FirebaseMessagingMasterService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A fresh AppMetricaMessagingService instance is created on each call only to forward the
        // token.
        AppMetricaMessagingService().processToken(this, token)
        Mindbox.updatePushToken(applicationContext, token, MindboxFirebase)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        if (MindboxFirebase.isMindboxPush(message)) {
            handleMindboxPush(message)
        } else {
            AppMetricaMessagingService().processPush(this, message)
        }
    }

    private fun handleMindboxPush(message: RemoteMessage) {
        // Mindbox builds and shows the notification itself on the named channel with the app icon.
        // It opens MainActivity by default, and the one listed link also maps to MainActivity.
        Mindbox.handleRemoteMessage(
            applicationContext,
            message,
            "mindbox_channel",
            "Уведомления",
            R.drawable.ic_notification_icon,
            MainActivity::class.java,
            "",
            mapOf(
                "https://mindbox.ru/" to MainActivity::class.java
            )

        )
    }
}
