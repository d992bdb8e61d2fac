/*
 * Closes an ad block's optional telemetry scope, marking it cancelled by the host when asked and
 * OK otherwise.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ScopeStatus
import ru.lorveren.telemetry.TelemetryScope

internal class AdBlockTrace(private val scope: TelemetryScope?) {
    fun finish(cancelledByHost: Boolean) {
        scope?.finish(
            when {
                cancelledByHost -> AdTraceStatus.CANCELLED_BY_HOST
                else -> ScopeStatus.OK
            },
        )
    }
}
