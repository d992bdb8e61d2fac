/*
 * Extension properties wrap strings, numbers, flags and string lists into TelemetryValue variants.
 * Two Throwable helpers support error reporting: one turns an exception into attributes, and the
 * other separates cancellation from timeouts.
 */
package ru.lorveren.telemetry

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException

val String.telemetry: TelemetryValue get() = TelemetryValue.Text(this)
/**
 * The Int is widened to Long, so both integer types map to the same Integer variant.
 */
val Int.telemetry: TelemetryValue get() = TelemetryValue.Integer(toLong())
val Long.telemetry: TelemetryValue get() = TelemetryValue.Integer(this)
val Double.telemetry: TelemetryValue get() = TelemetryValue.Decimal(this)
val Boolean.telemetry: TelemetryValue get() = TelemetryValue.Flag(this)
val List<String>.telemetry: TelemetryValue get() = TelemetryValue.Texts(this)

fun Throwable.telemetryAttributes(): Map<String, TelemetryValue> =
    mapOf(
        "error_type" to this::class.java.name.telemetry,
        "error_message" to (message ?: toString()).telemetry
    )

/**
 * A timeout is itself a CancellationException, so it is excluded explicitly and returns false.
 */
fun Throwable.isCancellation(): Boolean =
    this is CancellationException && this !is TimeoutCancellationException
