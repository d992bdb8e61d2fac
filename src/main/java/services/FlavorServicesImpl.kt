/*
 * Provides this flavour's push setup hooks for AppMetrica push and Mindbox, both running on
 * Firebase. initPushService activates AppMetrica with a Firebase controller, gives its
 * notifications the app's small icon, then initialises the default FirebaseApp. initMindBox builds
 * a Mindbox configuration and starts Mindbox with Firebase as its only push provider. Neither
 * method enforces an order relative to the other.
 */
package services

import android.app.Application

import androidx.core.app.NotificationCompat

import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.MindboxConfiguration

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.services.FlavorServices
import com.google.firebase.FirebaseApp

import io.appmetrica.analytics.push.AppMetricaPush
import io.appmetrica.analytics.push.provider.firebase.FirebasePushServiceControllerProvider

class FlavorServicesImpl(private val application: Application) : FlavorServices {

    override fun initPushService() {
        val context = application.applicationContext
        AppMetricaPush.activate(context, FirebasePushServiceControllerProvider(context))
        // Every notification AppMetrica builds gets its small icon replaced here.
        AppMetricaPush.getNotificationCustomizersHolder()
            .useProviderFor(
                { builder: NotificationCompat.Builder, _: Unit -> builder.setSmallIcon(R.drawable.ic_notification_icon) },
                { }
            )
        FirebaseApp.initializeApp(context)
    }


    override fun initMindBox() {
        val context = application.applicationContext

        val mindboxConfig = MindboxConfiguration.Builder(
            context,
            "api.mindbox.ru",
            "<MINDBOX_ENDPOINT_ID>"
        )
            .shouldCreateCustomer(true)
            .subscribeCustomerIfCreated(true)
            .build()

        // Push services are registered before Mindbox.init is called.
        Mindbox.initPushServices(application.applicationContext, listOf(MindboxFirebase))
        Mindbox.init(application, mindboxConfig, listOf(MindboxFirebase))
    }

}
