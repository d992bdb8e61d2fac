/*
 * Ties one ad play attempt to an optional telemetry scope. start opens the scope with focus and
 * records the attempt-started stage on the tracer. The finishing methods close the scope as OK
 * with a play result, as failed, or as cancelled by the host. A null scope makes every scope call
 * a no-op, while start still reports the stage to the tracer.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ScopeStatus
import ru.lorveren.telemetry.TelemetryScope
import ru.lorveren.telemetry.isCancellation
import ru.lorveren.telemetry.telemetry
import ru.lorveren.telemetry.telemetryAttributes

internal class AdAttemptTrace(
    private val scope: TelemetryScope?,
    private val tracer: AdTracer,
) {
    fun start() {
        scope?.start(focus = true)
        tracer.stage(AdTraceStage.ATTEMPT_STARTED)
    }

    fun finish(playResult: String) {
        scope?.finish(
            status = ScopeStatus.OK,
            attributes = mapOf("play_result" to playResult.telemetry),
        )
    }

    fun failed(error: Throwable) {
        // A cancellation is recorded as cancelled by the host rather than as an error, but it is
        // still tagged play_result failure.
        val status = if (error.isCancellation()) AdTraceStatus.CANCELLED_BY_HOST else ScopeStatus.ERROR
        scope?.finish(
            status = status,
            attributes = error.telemetryAttributes() + ("play_result" to "failure".telemetry),
        )
    }

    fun cancelledByHost() {
        scope?.finish(status = AdTraceStatus.CANCELLED_BY_HOST)
    }
}
