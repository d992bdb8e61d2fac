/*
 * Stand-in for the AppMetrica Push SDK, which no registry serves (AppMetrica analytics is served
 * and used as it is): a plain stand-in with the members this project calls. A push is shown as a
 * notification, made with the customizers the app set; the token is kept in memory.
 */
package io.appmetrica.analytics.push

import android.content.Context
import androidx.core.app.NotificationCompat

/** A push transport (such as Firebase) that AppMetrica Push takes messages from. */
interface PushServiceControllerProvider

object AppMetricaPush {
    internal var providers: List<PushServiceControllerProvider> = emptyList()
    internal var token: String? = null
    private val customizers = NotificationCustomizersHolder()

    fun activate(context: Context, vararg providers: PushServiceControllerProvider) {
        // Starts nothing here; AppMetrica Push starts the given providers.
        this.providers = providers.toList()
    }

    fun getNotificationCustomizersHolder() = customizers

    class NotificationCustomizersHolder internal constructor() {
        private val steps = mutableListOf<(NotificationCompat.Builder) -> NotificationCompat.Builder>()

        fun <T> useProviderFor(setter: (NotificationCompat.Builder, T) -> NotificationCompat.Builder, provider: () -> T) {
            steps += { builder -> setter(builder, provider()) }
        }

        internal fun apply(builder: NotificationCompat.Builder) = steps.fold(builder) { b, step -> step(b) }
    }
}
