/*
 * Stand-in for the Mindbox marketing SDK, which no registry serves: a plain stand-in with the
 * members this project calls. It reaches no marketing server: operations and the push token are
 * kept in memory, and a Mindbox push is shown as a notification that opens the app.
 */
package cloud.mindbox.mobile_sdk

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** A push provider Mindbox can take messages from. */
interface MindboxPushService

class MindboxConfiguration private constructor(val domain: String, val endpointId: String) {
    class Builder(context: Context, private val domain: String, private val endpointId: String) {
        private var shouldCreateCustomer = false
        private var subscribeCustomerIfCreated = false

        fun shouldCreateCustomer(value: Boolean) = apply { shouldCreateCustomer = value }

        fun subscribeCustomerIfCreated(value: Boolean) = apply { subscribeCustomerIfCreated = value }

        fun build() = MindboxConfiguration(domain, endpointId)
    }
}

object Mindbox {
    private const val URL_KEY = "mindbox_push_url"

    /** The operations sent, in order: name and JSON body. */
    internal val operations = CopyOnWriteArrayList<Pair<String, String>>()

    private var pushToken: String? = null
    /**
     * A new UUID each time the process starts; the Mindbox SDK keeps its device UUID across
     * launches.
     */
    private val deviceUuid: String by lazy { UUID.randomUUID().toString() }

    fun initPushServices(context: Context, pushServices: List<MindboxPushService>) = Unit

    /**
     * Does nothing here; the Mindbox SDK sets itself up for the configured endpoint.
     */
    fun init(application: Application, configuration: MindboxConfiguration, pushServices: List<MindboxPushService>) = Unit

    fun updatePushToken(context: Context, token: String, pushService: MindboxPushService) {
        pushToken = token
    }

    fun subscribeDeviceUuid(subscription: (String) -> Unit): String {
        subscription(deviceUuid)
        return deviceUuid
    }

    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBody: String) {
        // Kept in memory only; the Mindbox SDK sends the operation to its server.
        operations += operationSystemName to operationBody
    }

    /** Shows the push's title and text; a tap opens [defaultActivity] with the push's link. */
    fun handleRemoteMessage(
        context: Context,
        message: RemoteMessage,
        channelId: String,
        channelName: String,
        pushSmallIcon: Int,
        defaultActivity: Class<out Activity>,
        channelDescription: String?,
        activities: Map<String, Class<out Activity>>?,
    ): Boolean {
        val data = message.data
        val url = data["clickUrl"]
        val target = activities?.entries?.firstOrNull { url?.startsWith(it.key) == true }?.value ?: defaultActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val intent = Intent(context, target).putExtra(URL_KEY, url).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(pushSmallIcon)
            .setContentTitle(data["title"])
            .setContentText(data["message"])
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        @Suppress("MissingPermission")
        NotificationManagerCompat.from(context).notify((data["uniqueKey"] ?: "").hashCode(), notification)
        // Always true here, even for a push that is not Mindbox's; the Mindbox SDK returns false
        // then.
        return true
    }

    fun getUrlFromPushIntent(intent: Intent?): String? = intent?.getStringExtra(URL_KEY)

    fun onPushClicked(context: Context, intent: Intent): Boolean = intent.hasExtra(URL_KEY)
}
