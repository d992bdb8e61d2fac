/*
 * Builds telemetry attribute maps that describe one ad document: its place in the wrapper chain,
 * the size and start of the raw response, the provider and document type with counts from a parsed
 * VAST, and a single reason code when loading fails. Each function keeps no state and returns a
 * read-only map keyed by AdTraceKey constants, so a caller can join several maps with + onto one
 * scope. The provider overload parses the response itself and, if parsing throws, reports the type
 * tags plus the error's own attributes instead of failing.
 */
package ru.lorveren.ctc_android_adsdk.tracing

import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException

import kotlinx.coroutines.TimeoutCancellationException

import org.xml.sax.SAXException

import ru.lorveren.ctc_android_adsdk.adcontentproviders.NoBannerContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.lorveren.ctc_android_adsdk.network.AdHttpStatusException
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.models.Ad
import ru.lorveren.models.VAST
import ru.lorveren.telemetry.TelemetryValue
import ru.lorveren.telemetry.telemetry
import ru.lorveren.telemetry.telemetryAttributes

/**
 * Атрибуты документа и контракт failure→reason.
 */
internal object AdTraceDocument {

    /**
     * Location attributes for one document request; the four values are stored as given, with the
     * chain list turned into a telemetry value by its extension.
     */
    fun attributes(
        stage: String,
        url: String,
        depth: Int,
        chain: List<String>
    ): Map<String, TelemetryValue> = mapOf(
        AdTraceKey.STAGE to stage.telemetry,
        AdTraceKey.URL to url.telemetry,
        AdTraceKey.WRAPPER_DEPTH to depth.telemetry,
        AdTraceKey.WRAPPER_CHAIN to chain.telemetry
    )

    fun response(response: String): Map<String, TelemetryValue> {
        // RESPONSE_BYTES is the UTF-8 byte length, not the character count: a 10-character
        // Cyrillic response gives 20 bytes. The snippet keeps the first 1024 characters, not
        // bytes.
        val bytes = response.toByteArray(Charsets.UTF_8)
        return mapOf(
            AdTraceKey.RESPONSE_BYTES to bytes.size.telemetry,
            AdTraceKey.RESPONSE_SNIPPET to response.take(1024).telemetry
        )
    }

    /** Тип провайдера и документа для полученного ответа. */
    fun attributes(
        provider: AdContentProvider<*>?,
        response: String
    ): Map<String, TelemetryValue> = when (provider) {
        is VASTContentProvider -> runCatching {
            // The response is parsed again here only for metrics and always treated as the root
            // document; a parse error is caught and becomes tags plus error attributes rather than
            // being rethrown.
            attributes(VAST.init(response), isRoot = true)
        }.getOrElse { error ->
            mapOf(
                AdTraceKey.PROVIDER_TYPE to "vast".telemetry,
                AdTraceKey.DOCUMENT_TYPE to "vast".telemetry
            ) + error.telemetryAttributes()
        }
        // A missing provider is reported the same way as a no-banner one, and any provider type
        // not matched above is reported as mraid.
        null, is NoBannerContentProvider ->
            mapOf(AdTraceKey.PROVIDER_TYPE to "no_banner".telemetry)
        else -> mapOf(
            AdTraceKey.PROVIDER_TYPE to "mraid".telemetry,
            AdTraceKey.DOCUMENT_TYPE to "mraid".telemetry
        )
    }

    /** Метрики распарсенного VAST-документа. */
    fun attributes(vast: VAST, isRoot: Boolean): Map<String, TelemetryValue> {
        // Only the ad half of each pod pair is counted; pods whose ad is null are dropped.
        val podsAds = vast.pods.mapNotNull { it.second }
        // directAds joins the document's own non-null ads with pod ads and feeds the wrapper and
        // inline counts in both the root and nested cases.
        val directAds = vast.ads.filterNotNull() + podsAds
        // Во вложенном документе pod'ы берутся, только если нет прямых ad'ов и pod ровно один
        val renderableAds = if (isRoot) {
            directAds
        } else {
            val currentAds = vast.ads.filterNotNull()

            // Nested example: no own ads and two pod ads gives an empty list, so IS_EMPTY and
            // PODS_IGNORED are both true; with exactly one pod ad, that ad is kept.
            when {
                currentAds.isNotEmpty() -> currentAds
                podsAds.size == 1 -> podsAds
                else -> emptyList()
            }
        }

        // ADS_COUNT and PODS_COUNT are raw list sizes that include null entries, while the wrapper
        // and inline counts use the filtered list, so their sum can be lower than ADS_COUNT.
        // PODS_IGNORED is always false for a root document.
        return mapOf(
            AdTraceKey.PROVIDER_TYPE to "vast".telemetry,
            AdTraceKey.DOCUMENT_TYPE to "vast".telemetry,
            AdTraceKey.VAST_VERSION to vast.version.telemetry,
            AdTraceKey.ADS_COUNT to vast.ads.size.telemetry,
            AdTraceKey.PODS_COUNT to vast.pods.size.telemetry,
            AdTraceKey.WRAPPER_ADS_COUNT to directAds.count { it is Ad.Wrapper }.telemetry,
            AdTraceKey.INLINE_ADS_COUNT to directAds.count { it is Ad.InLine }.telemetry,
            AdTraceKey.IS_EMPTY to renderableAds.isEmpty().telemetry,
            AdTraceKey.PODS_IGNORED to (!isRoot && renderableAds.isEmpty() && podsAds.isNotEmpty()).telemetry
        )
    }

    /** Причина сбоя загрузки документа. */
    fun failureAttributes(error: Throwable): Map<String, TelemetryValue> {
        // The first matching branch wins, so order matters: SocketTimeoutException and
        // MalformedURLException are both IOExceptions and would be reported as network if the
        // IOException check came first.
        val reason = when {
            error is TimeoutCancellationException || error is SocketTimeoutException -> {
                AdTraceDocumentFailure.TIMEOUT
            }
            error is AdHttpStatusException -> {
                AdTraceDocumentFailure.HTTP_STATUS
            }
            error is MalformedURLException -> {
                AdTraceDocumentFailure.INVALID_URL
            }
            error is SAXException -> {
                AdTraceDocumentFailure.INVALID_DOCUMENT
            }
            error is IOException -> {
                AdTraceDocumentFailure.NETWORK
            }
            // Recursion is recognised only by this exact message text; any other wording or a null
            // message falls through to UNKNOWN, and an IOException carrying this text is still
            // classed as network.
            error.message == "Vast loading recursion" -> {
                AdTraceDocumentFailure.WRAPPER_DEPTH_EXCEEDED
            }
            else -> {
                AdTraceDocumentFailure.UNKNOWN
            }
        }

        // HTTP_STATUS is added only for AdHttpStatusException, so every other failure yields a
        // one-entry map with just REASON.
        return buildMap {
            put(AdTraceKey.REASON, reason.telemetry)

            if (error is AdHttpStatusException) {
                put(AdTraceKey.HTTP_STATUS, error.statusCode.telemetry)
            }
        }
    }
}
