/*
 * Just before an ad_document telemetry scope finishes, this hook turns its status and attributes
 * into follow-up effects. These effects strip the raw response snippet, set the last stage on the
 * ad_attempt ancestor, capture loaded or failed events, and waive the attempt's impression
 * expectation when no impression can follow. Scopes of any other kind get no effects.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ScopeEffect
import ru.lorveren.telemetry.ScopeHook
import ru.lorveren.telemetry.ScopeSnapshot
import ru.lorveren.telemetry.ScopeStatus
import ru.lorveren.telemetry.TelemetryLevel
import ru.lorveren.telemetry.TelemetryValue
import ru.lorveren.telemetry.telemetry

internal class AdDocumentHook : ScopeHook {
    override fun scopeWillFinish(scope: ScopeSnapshot): List<ScopeEffect> {
        if (scope.kind != "ad_document") return emptyList()

        val stage = scope.attributes["document_stage"]?.stringValue
        // A failure at the root document stage is waived as document_request_failed; any other or
        // missing stage counts as unwrap_failed.
        val staleReason = if (stage == "root") "document_request_failed" else "unwrap_failed"
        val timingAttributes = mapOf("duration_ms" to scope.durationMillis.telemetry)
        // Statuses other than ERROR and OK only strip the response snippet.
        return when (scope.status) {
            ScopeStatus.ERROR -> failed(
                reason = scope.attributes["reason"]?.stringValue ?: "unknown",
                timingAttributes = timingAttributes,
                staleReason = staleReason,
            )

            // For an OK scope the provider type decides. vast and mraid load, and mraid always
            // waives the impression. no_banner loads only when the snippet is blank. invalid
            // fails, and any other type loads tagged as unknown.
            ScopeStatus.OK -> when (scope.attributes["provider_type"]?.stringValue) {
                "vast" -> buildList {
                    addAll(loaded(timingAttributes))
                    // A VAST document flagged empty has no ad to show, so its impression is waived
                    // as no_ad.
                    if (scope.attributes["is_empty"]?.boolValue == true) {
                        add(waive(reason = "no_ad"))
                    }
                }

                "mraid" -> loaded(timingAttributes) + waive(reason = "impression_not_applicable")
                // An empty response means no ad; any other content is treated as an invalid document
                "no_banner" -> if (scope.attributes["response_snippet"]?.stringValue.isNullOrBlank()) {
                    // The blank no_banner case is reported as an empty load, for example
                    // duration_ms plus is_empty=true, and is waived as no_ad.
                    loaded(
                        timingAttributes + ("is_empty" to true.telemetry),
                    ) + waive(reason = "no_ad")
                } else {
                    failed(
                        reason = "invalid_document",
                        timingAttributes = timingAttributes,
                        staleReason = staleReason,
                    )
                }

                "invalid" -> failed(
                    reason = "invalid_document",
                    timingAttributes = timingAttributes,
                    staleReason = staleReason,
                )

                else -> loaded(
                    timingAttributes + ("provider_type" to "unknown".telemetry),
                )
            }

            else -> listOf(ScopeEffect.RemoveAttributes(listOf("response_snippet")))
        }
    }

    /**
     * On a load, the snippet is stripped, last_stage on the ad_attempt ancestor is set to the
     * document-loaded stage, and document_loaded is captured with the timing.
     */
    private fun loaded(
        timingAttributes: Map<String, TelemetryValue>,
    ): List<ScopeEffect> = listOf(
        ScopeEffect.RemoveAttributes(listOf("response_snippet")),
        ScopeEffect.SetAttributes(
            attributes = mapOf("last_stage" to AdTraceStage.DOCUMENT_LOADED.rawValue.telemetry),
            ancestor = "ad_attempt",
        ),
        ScopeEffect.Capture(
            name = "document_loaded",
            level = TelemetryLevel.INFO,
            attributes = timingAttributes,
        ),
    )

    private fun failed(
        reason: String,
        timingAttributes: Map<String, TelemetryValue>,
        staleReason: String,
    ): List<ScopeEffect> = buildList {
        // Only an invalid_document failure keeps response_snippet on the scope.
        if (reason != "invalid_document") {
            add(ScopeEffect.RemoveAttributes(listOf("response_snippet")))
        }
        add(
            ScopeEffect.Capture(
                name = "document_request_failed",
                level = TelemetryLevel.ERROR,
                attributes = timingAttributes + ("reason" to reason.telemetry),
            ),
        )
        // The waive uses the stage-based reason and attaches the failure reason. For example, a
        // non-root failure with reason timeout waives as unwrap_failed with reason=timeout.
        add(waive(staleReason, mapOf("reason" to reason.telemetry)))
    }

    /**
     * Every waive targets the impression expectation on the ad_attempt ancestor.
     */
    private fun waive(
        reason: String,
        attributes: Map<String, TelemetryValue> = emptyMap(),
    ): ScopeEffect.Waive = ScopeEffect.Waive(
        expectation = "impression",
        reason = reason,
        attributes = attributes,
        ancestor = "ad_attempt",
    )
}
