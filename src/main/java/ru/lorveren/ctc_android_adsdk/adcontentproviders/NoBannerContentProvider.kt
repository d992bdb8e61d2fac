/*
 * Provider for an ad slot with no banner: it has no view, and its meta and data are the shared
 * deferreds held by NoBannerMeta.
 */
package ru.lorveren.ctc_android_adsdk.adcontentproviders

import kotlinx.coroutines.Deferred
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta

object NoBannerContentProvider: AdContentProvider<NoBannerView> {
    override fun adView(): Nothing? = null

    override suspend fun getMeta(): Deferred<AdMeta> = NoBannerMeta.metaPromise

    override suspend fun getData(): Deferred<Any>? = NoBannerMeta.dataPromise
}
