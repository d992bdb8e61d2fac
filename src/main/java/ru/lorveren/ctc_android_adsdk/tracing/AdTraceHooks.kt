package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ScopeHook

/**
 * Стандартный набор hook'ов SDK-трейсинга.
 */
val defaultAdTelemetryHooks: List<ScopeHook> = listOf(
    AdDocumentHook(),
    AdImpressionHook()
)
