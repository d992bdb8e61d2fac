/*
 * String constants naming three telemetry context diagnostics, for a missing, an ambiguous or a
 * mismatched context.
 */
package ru.lorveren.telemetry

object TelemetryDiagnostics {
    const val CONTEXT_MISSING = "telemetry_context_missing"
    const val CONTEXT_AMBIGUOUS = "telemetry_context_ambiguous"
    const val CONTEXT_MISMATCH = "telemetry_context_mismatch"
}
