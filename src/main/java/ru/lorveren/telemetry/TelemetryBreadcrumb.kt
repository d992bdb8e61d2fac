/*
 * Holds one timestamped message, its scope, and named attribute values.
 */
package ru.lorveren.telemetry

import java.util.Date

public data class TelemetryBreadcrumb(
    val timestamp: Date,
    val scope: ScopeReference,
    val message: String,
    val attributes: Map<String, TelemetryValue>,
)
