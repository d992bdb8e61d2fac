@file:JvmName("ScopeHookKt")

package ru.lorveren.telemetry

/** Build a [TelemetrySink] from a function. */
public fun telemetrySink(handler: suspend (TelemetryEvent) -> Unit): TelemetrySink = object : TelemetrySink {
    // Every event is forwarded unchanged; exceptions from handler propagate to the caller of
    // receive.
    override suspend fun receive(event: TelemetryEvent) = handler(event)
}
