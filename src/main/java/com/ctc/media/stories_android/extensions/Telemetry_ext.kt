/*
 * Converts telemetry events into Sentry events and into analytics events. For Sentry, the event
 * name becomes the message, attributes become extras, and each breadcrumb is converted through the
 * private helper. The analytics version wraps the event instead of copying it.
 */
package com.ctc.media.stories_android.extensions

import com.ctc.media.analytics.AnalyticEvent
import io.sentry.Breadcrumb
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import ru.lorveren.telemetry.TelemetryBreadcrumb
import ru.lorveren.telemetry.TelemetryEvent
import ru.lorveren.telemetry.TelemetryValue

fun TelemetryEvent.toSentryEvent(): SentryEvent {
    val event = SentryEvent()
    event.breadcrumbs = breadcrumbs.map { toSentryBreadCrumbs(it) }
    val sentryMessage = Message().let {
        it.message = name
        it
    }
    attributes.forEach { attribute ->
        event.setExtra(attribute.key, attribute.value.rawValue)
    }
    event.message = sentryMessage
    return event
}

fun TelemetryEvent.toAnalyticsEvent(): AnalyticEvent {
    val source = this
    return object : AnalyticEvent {
        override val eventName: String
            get() = source.name
        /**
         * Rebuilt from the source attributes as raw values on every read.
         */
        override val params: Map<String, Any>
            get() = source.attributes.mapValues { it.value.rawValue }
    }
}

/**
 * Keeps the telemetry timestamp and copies each attribute's raw value into breadcrumb data.
 */
private fun toSentryBreadCrumbs(telemetryBreadcrumb: TelemetryBreadcrumb) =
    Breadcrumb(telemetryBreadcrumb.timestamp).also { crumb ->
        crumb.message = telemetryBreadcrumb.message
        telemetryBreadcrumb.attributes.forEach {
            crumb.setData(it.key, it.value.rawValue)
        }
    }
