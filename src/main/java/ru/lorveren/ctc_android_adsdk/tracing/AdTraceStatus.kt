/*
 * Terminal statuses created once as shared ScopeStatus instances; their texts match the
 * corresponding AdTraceMissCause values.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ScopeStatus

/**
 * Терминальные статусы рекламных трейсов.
 */
object AdTraceStatus {
    val CANCELLED_BY_HOST: ScopeStatus = ScopeStatus("cancelled_by_host")

    val CANCELLED_BY_USER: ScopeStatus = ScopeStatus("cancelled_by_user")

    val RELEASED: ScopeStatus = ScopeStatus("released")
}
