package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.TelemetryScope

/**
 * The host's handle to the session scope; [release] finishes it with the released status.
 */
class AdSessionTrace internal constructor(private val scope: TelemetryScope?) {

    /**
     * Does nothing when the trace was built without a scope.
     */
    fun release() {
        scope?.finish(AdTraceStatus.RELEASED)
    }
}
