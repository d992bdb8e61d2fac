package ru.lorveren.telemetry

import java.util.Date

/**
 * Диагностическое состояние конкретного scope.
 *
 * Immutable copy данных scope на момент снимка.
 */
data class ScopeSnapshot(
    val reference: ScopeReference,
    val parentId: String?,
    val path: List<ScopeReference>,
    val attributes: Map<String, TelemetryValue>,
    val contextAttributes: Map<String, TelemetryValue>,
    val breadcrumbs: List<TelemetryBreadcrumb>,
    /**
     * Учтённые counters на момент снимка.
     */
    val facts: Map<String, Int>,
    val expectations: Map<String, ExpectationState>,
    val children: List<ScopeSummary>,
    val startedAt: Date,
    val status: ScopeStatus?,
    val finishedAt: Date?
) {
    /**
     * Delegates to the reference, so it always matches reference.kind.
     */
    val kind: String get() = reference.kind

    /**
     * Длительность scope'а в миллисекундах. Для активного scope'а —
     * время от `startedAt` до текущего момента, для финализованного —
     * `finishedAt - startedAt`. Если финализовано раньше `startedAt`,
     * результат будет отрицательным.
     */
    val durationMillis: Long
        get() {
            // An active scope has no finishedAt, so the current time is used and the value grows
            // on every read; e.g. started 1000 ms ago and still active gives 1000.
            val end = finishedAt ?: Date()
            return end.time - startedAt.time
        }
}
