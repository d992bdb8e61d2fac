/*
 * Turns an ad URL into a content provider by fetching the document once and offering it first to
 * the VAST parser, then to the MRAID parser. The tracer wraps the fetch and parse steps. A
 * failure, or a document neither parser accepts, ends in NoBannerContentProvider.
 */
package com.yandex.mobile.ads.video

import android.content.Context
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adcontentproviders.MraidContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.NoBannerContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.AdViewerPreProcessor

class AdViewerPreProcessorImpl(
    val context: Context,
    private val settings: AdSettings,
    val tracer: AdTracer
) : AdViewerPreProcessor {

    /**
     * When no tracer is passed, AdTracer.DISABLED is used.
     */
    constructor(context: Context, settings: AdSettings) : this(context, settings, AdTracer.DISABLED)

    override suspend fun preprocess(fromUrl: String): AdContentProvider<*> {
        val forceHttps = settings.forceHttps
        return ownProvider(fromUrl, forceHttps) ?: NoBannerContentProvider
    }

    private suspend fun ownProvider(url: String, forceHttps: Boolean): AdContentProvider<*>? {
        return try {
            tracer.rootDocument(url) {
                val document = NetworkManagerImpl.getData(url, forceHttps)
                tracer.documentResponse(document)
                var result: AdContentProvider<*>? = VASTContentProvider.create(
                    document,
                    context
                )
                // MRAID is tried only after VAST returns null, so a document both could accept is
                // treated as VAST.
                if (result == null) result = MraidContentProvider.create(document, context)
                // The result may still be null here, and it is reported together with the
                // document.
                tracer.documentProvider(result, document)
                result
            }

        } catch (e: Exception) {
            // Any Exception from fetching or parsing becomes null, which preprocess maps to
            // NoBannerContentProvider.
            null
        }
    }


}
