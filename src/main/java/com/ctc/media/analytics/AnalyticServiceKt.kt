/*
 * Adapts SDK events to AnalyticEvent and formats any event for debug logs.
 */
@file:JvmName("AnalyticServiceKt")

package com.ctc.media.analytics

import com.ctc.media.sdk.analytics.SdkAnalyticEvent

/**
 * Преобразовывает объект [SdkAnalyticEvent] в объект интерфейса [AnalyticEvent]
 */
internal fun SdkAnalyticEvent.asStoriesAnalyticEvent(): AnalyticEvent =
    object : AnalyticEvent {
        override val eventName: String
            get() = this@asStoriesAnalyticEvent.eventName
        override val params: Map<String, Any>
            get() = this@asStoriesAnalyticEvent.params
    }

/**
 * Формирует строку для логгирования Аналитических событий
 */
internal fun AnalyticEvent.toLoggingString(): String {
    // For play with a=1, b=2 the result is a newline, play, then " - a = 1" and " - b = 2" each on
    // a new line, joined by ", "; with no params only the newline and the name remain.
    return "\n" + eventName + params.entries.joinToString {
        "\n" + " - ${it.key} = ${it.value}"
    }
}
