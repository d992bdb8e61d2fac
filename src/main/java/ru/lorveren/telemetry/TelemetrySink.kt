/*
 * Receives events through a suspending call, so implementations may suspend.
 */
package ru.lorveren.telemetry

interface TelemetrySink {
    suspend fun receive(event: TelemetryEvent)
}
