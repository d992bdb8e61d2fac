/*
 * Holds the sinks, hooks, global attributes and limits. Each field has a default, so
 * `TelemetryConfiguration()` is valid on its own.
 */
package ru.lorveren.telemetry

data class TelemetryConfiguration(
    val sinks: List<TelemetrySink> = emptyList(),
    val hooks: List<ScopeHook> = emptyList(),
    val globalAttributes: Map<String, TelemetryValue> = emptyMap(),
    val limits: TelemetryLimits = TelemetryLimits()
)
