package ru.lorveren.telemetry

/**
 * Лимиты памяти и размера.
 */
data class TelemetryLimits(
    val breadcrumbsPerScope: Int = 50,
    val breadcrumbsPerEvent: Int = 50,
    val finishedChildrenPerScope: Int = 200,
    val finishedScopesMemory: Int = 500,
    val maxEffectDepth: Int = 4,
)
