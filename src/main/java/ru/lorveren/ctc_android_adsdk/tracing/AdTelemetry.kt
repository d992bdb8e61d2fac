package ru.lorveren.ctc_android_adsdk.tracing

import android.util.Log
import ru.lorveren.telemetry.ScopeHook
import ru.lorveren.telemetry.TelemetryConfiguration
import ru.lorveren.telemetry.TelemetryLevel
import ru.lorveren.telemetry.TelemetryLimits
import ru.lorveren.telemetry.TelemetryLogSink
import ru.lorveren.telemetry.TelemetrySink
import ru.lorveren.telemetry.TelemetryValue

/**
 * Wiring for ad-SDK consumers: builds a telemetry configuration that includes the default ad hooks.
 */
object AdTelemetry {

    /**
     * The default ad hooks come first, so additional hooks run after them on each scope event.
     */
    fun configuration(
        sinks: List<TelemetrySink>,
        additionalHooks: List<ScopeHook> = emptyList(),
        globalAttributes: Map<String, TelemetryValue> = emptyMap(),
        limits: TelemetryLimits = TelemetryLimits(),
    ): TelemetryConfiguration = TelemetryConfiguration(
        sinks,
        defaultAdTelemetryHooks + additionalHooks,
        globalAttributes,
        limits,
    )

    /** Development sink writing to logcat: warnings and above at WARN, the rest at DEBUG. */
    fun logcatSink(tag: String = "AdTelemetry"): TelemetrySink = TelemetryLogSink("") { level, rendered ->
        val priority = if (level >= TelemetryLevel.WARNING) Log.WARN else Log.DEBUG
        // Leading whitespace is trimmed from the rendered line before it is written; levels at or
        // above warning log at WARN, the rest at DEBUG.
        Log.println(priority, tag, rendered.trimStart())
    }
}
