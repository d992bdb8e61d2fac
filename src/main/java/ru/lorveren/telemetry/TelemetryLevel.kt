/*
 * Severity levels for captured events; capture defaults to INFO.
 */
package ru.lorveren.telemetry

enum class TelemetryLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR;
}
