/*
 * Assigns impression outcomes to ad creative, attempt and block scopes as they start and finish.
 * At start, creatives and attempts get an "impression" expectation tied to the
 * "impression_tracked" fact, and attempts also record whether an ad_block is on their path. At
 * finish, a creative gets outcome impression, waived or missed, with a cause when missed. Attempts
 * and blocks then read their children's "outcome" attributes, so their verdicts rely on the
 * children having finished first. Missed verdicts capture an error-level impression_missed event,
 * and attempts and blocks also capture an info-level summary.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.telemetry.ExpectationState
import ru.lorveren.telemetry.ScopeEffect
import ru.lorveren.telemetry.ScopeHook
import ru.lorveren.telemetry.ScopeSnapshot
import ru.lorveren.telemetry.ScopeStatus
import ru.lorveren.telemetry.TelemetryLevel
import ru.lorveren.telemetry.TelemetryValue
import ru.lorveren.telemetry.telemetry

/**
 * Resolves the `impression` expectation of creatives and attempts into an outcome (`impression`,
 * `waived` or `missed`) and captures summaries of finished attempts and blocks.
 */
internal class AdImpressionHook : ScopeHook {

    /**
     * The "impression" key registered here is the one finishCreative and finishAttempt read back
     * from scope.expectations.
     */
    override fun scopeDidStart(scope: ScopeSnapshot): List<ScopeEffect> = when (scope.kind) {
        "ad_creative" -> listOf(ScopeEffect.Expect("impression", "impression_tracked"))
        // Records whether the attempt runs under an ad block.
        "ad_attempt" -> listOf(
            ScopeEffect.Expect("impression", "impression_tracked"),
            ScopeEffect.SetAttributes(
                mapOf("has_controller" to scope.path.any { it.kind == "ad_block" }.telemetry),
            ),
        )
        else -> emptyList()
    }

    override fun scopeWillFinish(scope: ScopeSnapshot): List<ScopeEffect> = when (scope.kind) {
        "ad_creative" -> finishCreative(scope)
        "ad_attempt" -> finishAttempt(scope)
        "ad_block" -> finishBlock(scope)
        else -> emptyList()
    }

    // --- impression verdict per creative -------------------------------------------------------

    private fun finishCreative(scope: ScopeSnapshot): List<ScopeEffect> =
        when (val attention = scope.expectations["impression"]) {
            // Fulfilled is matched by equality, while Waived is matched by type so its reason can
            // be copied. Every other state, including an absent expectation, falls through to
            // missed.
            ExpectationState.Fulfilled -> listOf(
                ScopeEffect.SetAttributes(mapOf("outcome" to "impression".telemetry)),
            )
            is ExpectationState.Waived -> listOf(
                ScopeEffect.SetAttributes(
                    mapOf(
                        "outcome" to "waived".telemetry,
                        "waive_reason" to attention.reason.telemetry,
                    ),
                ),
            )
            else -> {
                // The cause is computed once so the scope's "cause" attribute and the captured
                // event always agree.
                val cause = creativeCause(scope)
                listOf(
                    ScopeEffect.SetAttributes(
                        mapOf(
                            "outcome" to "missed".telemetry,
                            "cause" to cause.telemetry,
                        ),
                    ),
                    missedEvent(scope, cause, scope.attributes["creative_stage"]),
                )
            }
        }

    /**
     * Checks run in a fixed precedence: unsupported media, user cancellation, error status,
     * abandonment, missing status, then the general status mapping. For example, an ERROR status
     * with creative_stage equal to PLAYER_ERROR's raw value yields "playback_error", and any other
     * stage yields "sdk_error".
     */
    private fun creativeCause(scope: ScopeSnapshot): String {
        val attributes = scope.attributes
        // Explicit facts from the instrumented layer outrank the final status.
        if (attributes["unsupported_media"]?.boolValue == true) return "no_supported_media"
        if (attributes["user_cancelled"]?.boolValue == true) return "cancelled_by_user"

        val status = scope.status
        if (status == ScopeStatus.ERROR) {
            return if (attributes["creative_stage"]?.stringValue == AdTraceStage.PLAYER_ERROR.rawValue) {
                "playback_error"
            } else {
                "sdk_error"
            }
        }
        // The parent's status string is wrapped back into a ScopeStatus and mapped through
        // causeOf. If the attribute is missing, the cause is "abandoned".
        if (status == ScopeStatus.ABANDONED) {
            // An abandoned creative takes its cause from the parent's finish status.
            return attributes["parent_finish_status"]?.stringValue?.let { causeOf(ScopeStatus(it)) }
                ?: "abandoned"
        }
        // A scope finishing without any status is reported as never played.
        if (status == null) return "not_played"
        return causeOf(status)
    }

    /**
     * Both host cancellation and the generic CANCELLED status map to "cancelled_by_host". Any
     * status not listed becomes "not_played".
     */
    private fun causeOf(status: ScopeStatus): String = when (status) {
        AdTraceStatus.CANCELLED_BY_USER -> "cancelled_by_user"
        AdTraceStatus.CANCELLED_BY_HOST, ScopeStatus.CANCELLED -> "cancelled_by_host"
        AdTraceStatus.RELEASED -> "released"
        ScopeStatus.ERROR -> "sdk_error"
        ScopeStatus.ABANDONED -> "abandoned"
        else -> "not_played"
    }

    // --- derived verdicts up the causal tree --------------------------------------------------

    private fun finishAttempt(scope: ScopeSnapshot): List<ScopeEffect> {
        // Only ad_creative children are considered. Their outcome attributes exist only if
        // finishCreative has already run for them.
        val creatives = scope.children.filter { it.reference.kind == "ad_creative" }
        // When several creatives missed, the first in child order supplies the attempt's cause.
        val failedCreative = creatives.firstOrNull {
            it.attributes["outcome"]?.stringValue == "missed"
        }
        val attention = scope.expectations["impression"]

        val event = mutableListOf<ScopeEffect>()
        val attributes = mutableMapOf<String, TelemetryValue>()
        // Precedence: the attempt's own fulfilled expectation beats a missed creative, a missed
        // creative beats the attempt's own waiver, and all-waived creatives come next. If nothing
        // decides, the attempt is missed.
        when {
            attention == ExpectationState.Fulfilled -> attributes["outcome"] = "impression".telemetry
            failedCreative != null -> {
                val cause = failedCreative.attributes["cause"]?.stringValue ?: "not_played"
                attributes["outcome"] = "missed".telemetry
                attributes["cause"] = cause.telemetry
                event += missedEvent(scope, cause, scope.attributes["last_stage"])
            }
            attention is ExpectationState.Waived -> {
                attributes["outcome"] = "waived".telemetry
                attributes["waive_reason"] = attention.reason.telemetry
            }
            // isNotEmpty is required because all() on an empty list is true, which would mark
            // creative-less attempts as waived.
            creatives.isNotEmpty() && creatives.all { it.attributes["outcome"]?.stringValue == "waived" } -> {
                attributes["outcome"] = "waived".telemetry
                creatives.first().attributes["waive_reason"]?.let {
                    attributes["waive_reason"] = it
                }
            }
            else -> {
                // No creative decided the outcome: the attempt itself counts as missed.
                val cause = if (scope.attributes["document_discarded_by_timeout"]?.boolValue == true) {
                    "document_discarded_by_timeout"
                } else {
                    // A null status maps to "not_played".
                    scope.status?.let(::causeOf) ?: "not_played"
                }
                attributes["outcome"] = "missed".telemetry
                attributes["cause"] = cause.telemetry
                event += missedEvent(scope, cause, scope.attributes["last_stage"])
            }
        }
        // Records an empty string rather than omitting the key when the attempt has no status.
        attributes["finish_status"] = (scope.status?.rawValue ?: "").telemetry
        attributes["duration_ms"] = scope.durationMillis.telemetry
        attributes["documents_count"] = scope.children.count { it.reference.kind == "ad_document" }.telemetry
        attributes["creatives_count"] = creatives.size.telemetry
        // Reads the tracked-impression fact value, defaulting to 0 when the fact never occurred.
        attributes["impressions_count"] = (scope.facts["impression_tracked"] ?: 0).telemetry
        scope.attributes["last_stage"]?.let { attributes["last_stage"] = it }

        // The same attributes map is both set on the scope and captured. The output order is the
        // attributes, then the optional missed event, then the summary.
        return listOf(ScopeEffect.SetAttributes(attributes)) + event +
            ScopeEffect.Capture("ad_attempt_finished", TelemetryLevel.INFO, attributes)
    }

    /**
     * Facts are reported as their sorted key names, giving a stable order. ms_since_armed is the
     * scope's duration.
     */
    private fun missedEvent(scope: ScopeSnapshot, cause: String, lastStage: TelemetryValue?): ScopeEffect {
        val attributes = mutableMapOf(
            "level_scope" to (if (scope.kind == "ad_creative") "creative" else "attempt").telemetry,
            "cause" to cause.telemetry,
            "finish_status" to (scope.status?.rawValue ?: "").telemetry,
            "facts" to scope.facts.keys.sorted().telemetry,
            "ms_since_armed" to scope.durationMillis.telemetry,
        )
        // last_stage is omitted rather than sent as null when the stage is unknown.
        lastStage?.let { attributes["last_stage"] = it }
        return ScopeEffect.Capture("impression_missed", TelemetryLevel.ERROR, attributes)
    }

    private fun finishBlock(scope: ScopeSnapshot): List<ScopeEffect> {
        // The counts below read each attempt's outcome attribute. An attempt with outcome
        // impression counts in neither missed_count nor waived_count. For example, three attempts
        // that are missed, waived and impression give attempts_count 3, missed_count 1 and
        // waived_count 1.
        val attempts = scope.children.filter { it.reference.kind == "ad_attempt" }
        val attributes = mapOf(
            "attempts_count" to attempts.size.telemetry,
            "impressions_count" to (scope.facts["impression_tracked"] ?: 0).telemetry,
            "missed_count" to attempts.count { it.attributes["outcome"]?.stringValue == "missed" }.telemetry,
            "waived_count" to attempts.count { it.attributes["outcome"]?.stringValue == "waived" }.telemetry,
            "finish_status" to (scope.status?.rawValue ?: "").telemetry,
            "duration_ms" to scope.durationMillis.telemetry,
        )
        return listOf(ScopeEffect.Capture("ad_block_finished", TelemetryLevel.INFO, attributes))
    }
}
