/*
 * Records one event: its name, level and timestamp, the scope it came from with its scope path,
 * and its attributes and breadcrumbs.
 */
package ru.lorveren.telemetry

import java.util.Date
import java.util.UUID

data class TelemetryEvent(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val level: TelemetryLevel,
    val timestamp: Date,
    val scope: ScopeReference,
    val path: List<ScopeReference>,
    val attributes: Map<String, TelemetryValue>,
    val breadcrumbs: List<TelemetryBreadcrumb>
) {
    operator fun get(key: String): TelemetryValue? = attributes[key]
}
