package ru.lorveren.telemetry

/**
 * Компактная сводка scope'а — для использования в `children` у
 * родительского [ScopeSnapshot].
 */
data class ScopeSummary(
    val reference: ScopeReference,
    val status: ScopeStatus,
    val attributes: Map<String, TelemetryValue>,
    val expectations: Map<String, ExpectationState>,
    val facts: Map<String, Int>
)
