/*
 * Maps ad playback events onto a nullable telemetry hub as nested scopes: a session, roll blocks
 * under it, ad attempts, and then document and creative scopes under each attempt. Each scope is
 * addressed by its kind string, either as the nearest, expected or keyed target, so a call only
 * lands where a scope of that kind exists. Creative scopes are keyed by the ad's uuid, which lets
 * resolveCreative, markUnsupportedMedia and creativePlayback reach the same creative at different
 * times. The hub?. calls do nothing when the hub is null.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.models.Ad
import ru.lorveren.models.Creative
import ru.lorveren.models.DomainAdModel
import ru.lorveren.models.Extension
import ru.lorveren.models.RollType
import ru.lorveren.models.VAST
import ru.lorveren.telemetry.ScopeTarget
import ru.lorveren.telemetry.TelemetryHub
import ru.lorveren.telemetry.TelemetryLevel
import ru.lorveren.telemetry.TelemetryValue
import ru.lorveren.telemetry.telemetry
import ru.lorveren.telemetry.isCancellation
import ru.lorveren.telemetry.scoped
import ru.lorveren.telemetry.telemetryAttributes

/**
 * Adapts the SDK's advertising domain to the generic [TelemetryHub].
 *
 * Telemetry calls are skipped when the hub is `null`.
 */
class AdTracer(private val hub: TelemetryHub?) {

    companion object {
        /**
         * Tracer with no hub, so every hub?. call in its methods is skipped.
         */
        val DISABLED = AdTracer(null)
    }

    fun startSession(model: DomainAdModel): AdSessionTrace {
        // Root scope with no parent; its only attribute is the roll count summary built by
        // DomainAdModel.traceAttributes.
        val scope = hub?.push("ad_session", parent = null, attributes = model.traceAttributes)
        return AdSessionTrace(scope)
    }

    /** Opens the scope of one roll block under the nearest session. */
    internal fun startBlock(rollType: RollType, limit: Int, urlsCount: Int): AdBlockTrace {
        // Nested under the nearest ad_session, so blocks attach to the session opened by
        // startSession; with no hub the AdBlockTrace gets a null scope.
        val scope = hub?.push(
            "ad_block",
            parent = ScopeTarget.Nearest("ad_session"),
            attributes = mapOf(
                "roll_type" to rollType.name.telemetry,
                "block_limit" to limit.telemetry,
                "urls_count" to urlsCount.telemetry,
            ),
        )
        return AdBlockTrace(scope)
    }

    /** Scope of one ad attempt. [slot] is the owning position within the block. */
    internal fun declareAttempt(url: String, slot: AdSlot?): AdAttemptTrace {
        // slot_kind defaults to "standalone" and is overwritten when a slot is given, so attempts
        // without a slot carry no slot_index key at all; a slot at index 2 yields slot_kind from
        // the slot plus slot_index 2.
        val attributes = mutableMapOf<String, TelemetryValue>(
            "request_url" to url.telemetry,
            "slot_kind" to ("standalone").telemetry,
        )
        if (slot != null) {
            attributes["slot_kind"] = slot.kind.telemetry
            attributes["slot_index"] = slot.index.telemetry
        }
        // The tracer is handed over so the attempt trace can make further calls through the same
        // hub.
        return AdAttemptTrace(
            scope = hub?.declareScope("ad_attempt", attributes = attributes),
            tracer = this,
        )
    }

    /**
     * Overwrites last_stage on the nearest attempt, so the attempt keeps only the latest stage,
     * while the breadcrumb keeps the full sequence together with the caller's attributes.
     */
    fun stage(stage: AdTraceStage, attributes: Map<String, TelemetryValue> = emptyMap()) {
        hub?.setAttributes(
            attributes = mapOf("last_stage" to stage.rawValue.telemetry),
            target = ScopeTarget.Nearest("ad_attempt"),
        )
        hub?.addBreadcrumb(
            message = stage.rawValue,
            attributes = attributes,
            target = ScopeTarget.Nearest("ad_attempt"),
        )
    }

    /**
     * Sets a flag and adds a breadcrumb on the nearest attempt, keeping the timeout visible both
     * as a value and in the event order.
     */
    fun documentDiscardedByTimeout() {
        hub?.setAttributes(
            mapOf("document_discarded_by_timeout" to true.telemetry),
            ScopeTarget.Nearest("ad_attempt"),
        )
        hub?.addBreadcrumb("document discarded by timeout", target = ScopeTarget.Nearest("ad_attempt"))
    }

    // region Document lifetime

    /** Runs [operation] inside the root document scope of the current attempt. */
    suspend fun <T> rootDocument(url: String, operation: suspend () -> T): T {
        // Recorded before the document scope exists, so this breadcrumb lands on the attempt
        // rather than on the document.
        stage(AdTraceStage.DOCUMENT_LOADING)
        // The root document is always depth 0 with an empty wrapper chain; failures of operation
        // are turned into attributes by AdTraceDocument.failureAttributes.
        return hub.scoped(
            kind = "ad_document",
            parent = ScopeTarget.Expecting("ad_attempt"),
            attributes = AdTraceDocument.attributes("root", url, 0, emptyList()),
            errorAttributes = AdTraceDocument::failureAttributes,
            operation = operation,
        )
    }

    /** Records the response on the current document scope. */
    fun documentResponse(response: String): Unit? =
        hub?.setAttributes(AdTraceDocument.response(response), ScopeTarget.Expecting("ad_document"))

    /**
     * Returns null instead of Unit when there is no hub; the result carries no other information.
     */
    fun documentProvider(provider: AdContentProvider<*>?, response: String): Unit? =
        hub?.setAttributes(AdTraceDocument.attributes(provider, response), ScopeTarget.Expecting("ad_document"))

    suspend fun <T> wrapperDocument(depth: Int, wrapper: Ad.Wrapper, operation: suspend () -> T): T {
        // Depth goes into the breadcrumb, so each hop shows up as its own UNWRAPPING entry on the
        // attempt.
        stage(AdTraceStage.UNWRAPPING, mapOf("wrapper_depth" to depth.telemetry))
        // Null entries in wrapper.errors are dropped before being stored as error_pixels.
        return hub.scoped(
            kind = "ad_document",
            // A wrapper hop is a child of the attempt.
            parent = ScopeTarget.Nearest("ad_attempt"),
            attributes = AdTraceDocument.attributes(
                stage = "wrapper",
                url = wrapper.referenceUri,
                depth = depth,
                chain = wrapper.unwrappedLinks,
            ) + ("error_pixels" to wrapper.errors.filterNotNull().telemetry),
            errorAttributes = AdTraceDocument::failureAttributes,
            operation = operation,
        )
    }

    /**
     * Hands back the same VAST unchanged so the call can sit inline in a parsing chain; isRoot is
     * false because only wrapper documents pass through here.
     */
    fun wrapperParsed(vast: VAST): VAST {
        hub?.setAttributes(
            AdTraceDocument.attributes(vast, isRoot = false),
            ScopeTarget.Expecting("ad_document"),
        )
        return vast
    }

    fun unwrapFailed(error: Throwable) {
        // A cancelled coroutine is not an unwrap failure, so it leaves the impression expectation
        // untouched.
        if (error.isCancellation()) return
        // Waives the impression expectation on the attempt, keeping the error's attributes.
        hub?.waive(
            expectation = "impression",
            reason = "unwrap_failed",
            attributes = error.telemetryAttributes(),
            target = ScopeTarget.Nearest("ad_attempt"),
        )
    }

    // endregion

    // region Creative resolution (one scope per creative)

    fun resolveCreative(ad: Ad.InLine) {
        // Keyed by uuid so that later calls for the same ad address this scope instead of opening
        // a new one.
        hub?.startScope(
            kind = "ad_creative",
            key = ad.uuid,
            parent = ScopeTarget.Nearest("ad_attempt"),
            attributes = ad.traceAttributes,
        )
        // Counts only non-null, non-blank URLs: ["", "  ", null] leads to the waiver branch, while
        // one real URL among blanks does not. Both branches then record the same CREATIVE_RESOLVED
        // stage, after any waiver.
        if (ad.impression.any { !it.isNullOrBlank() }) {
            stage(AdTraceStage.CREATIVE_RESOLVED, mapOf("ad_id" to (ad.ID ?: "").telemetry))
        } else {
            // No usable impression URLs: the impression event is waived for this creative.
            hub?.waive(
                expectation = "impression",
                reason = "no_impression_urls",
                target = ScopeTarget.Keyed("ad_creative", ad.uuid),
            )
            stage(AdTraceStage.CREATIVE_RESOLVED, mapOf("ad_id" to (ad.ID ?: "").telemetry))
        }
    }

    fun markUnsupportedMedia(ad: Ad) {
        // Addressed by the creative's key rather than by the nearest scope.
        val target = ScopeTarget.Keyed("ad_creative", ad.uuid)
        // Flag and breadcrumb go to the keyed creative, which works even when another scope is
        // currently the nearest.
        hub?.setAttributes(mapOf("unsupported_media" to true.telemetry), target)
        hub?.addBreadcrumb("no supported media file", target = target)
    }

    // endregion

    // region Creative playback

    /** Runs the playback of one creative inside its keyed creative scope. */
    suspend fun creativePlayback(ad: Ad, operation: suspend () -> Unit) {
        // Uses the same kind and uuid key as resolveCreative, so playback runs inside the creative
        // scope opened during resolution.
        hub.scoped(
            "ad_creative",
            ad.uuid,
            parent = ScopeTarget.Nearest("ad_attempt"),
        ) {
            // Called inside the scope so that the Expecting("ad_creative") targets in
            // creativeStage have a creative scope to write to.
            creativeStage(AdTraceStage.PLAY_REQUESTED)
            operation()
        }
    }

    /**
     * Updates last_stage on the attempt and creative_stage on the creative; unlike stage, the
     * breadcrumb goes to the creative rather than the attempt.
     */
    fun creativeStage(stage: AdTraceStage, attributes: Map<String, TelemetryValue> = emptyMap()) {
        hub?.setAttributes(
            attributes = mapOf("last_stage" to stage.rawValue.telemetry),
            target = ScopeTarget.Nearest("ad_attempt"),
        )
        hub?.setAttributes(
            attributes = mapOf("creative_stage" to stage.rawValue.telemetry),
            target = ScopeTarget.Expecting("ad_creative"),
        )
        hub?.addBreadcrumb(stage.rawValue, attributes, target = ScopeTarget.Expecting("ad_creative"))
    }

    fun markUserCancelled() {
        // Flag and breadcrumb target the expected creative scope, so this belongs inside
        // creativePlayback.
        hub?.setAttributes(mapOf("user_cancelled" to true.telemetry), ScopeTarget.Expecting("ad_creative"))
        hub?.addBreadcrumb("cancelled by user", target = ScopeTarget.Expecting("ad_creative"))
    }

    /**
     * Records the stage first, then captures an INFO event on the creative; extensions other than
     * CustomTracking, including nulls, are left out of custom_tracking_urls.
     */
    fun impressionTracked(impressions: List<String>, extensions: List<Extension?>, trigger: String) {
        creativeStage(AdTraceStage.IMPRESSION_FIRED)
        // Records the fired impression and custom tracking URLs on the creative.
        hub?.capture(
            name = "impression_tracked",
            level = TelemetryLevel.INFO,
            attributes = mapOf(
                "impression_urls" to impressions.filterNotNull().telemetry,
                "custom_tracking_urls" to (
                    extensions.filterIsInstance<Extension.CustomTracking>().map { it.value.toString() }
                ).telemetry,
                "trigger" to trigger.telemetry,
            ),
            target = ScopeTarget.Expecting("ad_creative"),
        )
    }

    // endregion
}

/**
 * Only the first linear creative supplies the duration and media files; without one, duration is
 * 0.0 and the media list is empty, and each media file is written as "fileType:url".
 */
private val Ad.InLine.traceAttributes: Map<String, TelemetryValue>
    get() {
        val linear = creatives.filterIsInstance<Creative.Linear>().firstOrNull()
        return mapOf(
            "ad_id" to (ID ?: "").telemetry,
            "ad_token" to uuid.telemetry,
            "ad_title" to (adTitle ?: "").telemetry,
            "impression_urls" to impression.filterNotNull().telemetry,
            "error_urls" to errors.filterNotNull().telemetry,
            "wrapper_chain" to unwrappedLinks.telemetry,
            "creative_duration_sec" to (linear?.duration ?: 0.0).telemetry,
            "media_files" to (
                linear?.mediaFiles?.map { "${it.fileType}:${it.url}" } ?: emptyList()
            ).telemetry,
        )
    }

/**
 * One space-joined string such as "pre:2 mid:0 prepause:1 pause:0 post:3 sponsor:1"; mid and
 * sponsor count rollData entries directly, the others count rollData.urls.
 */
private val DomainAdModel.traceAttributes: Map<String, TelemetryValue>
    get() = mapOf(
        "rolls_summary" to (
            listOf(
                "pre:${preRoll.rollData.urls.size}",
                "mid:${midRoll.rollData.size}",
                "prepause:${prePauseRoll.rollData.urls.size}",
                "pause:${pauseRoll.rollData.urls.size}",
                "post:${postRoll.rollData.urls.size}",
                "sponsor:${sponsorRoll.rollData.size}",
            ).joinToString(" ")
        ).telemetry,
    )
