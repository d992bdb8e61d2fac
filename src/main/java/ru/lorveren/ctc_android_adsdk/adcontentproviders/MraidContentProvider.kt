/*
 * Serves MRAID markup as ad content. The constructor rejects markup that has neither an mraid.js
 * reference nor a script tag, and create turns that rejection into null. Meta is read from the
 * view, which is built lazily on the first adView call.
 */
package ru.lorveren.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import ru.lorveren.ctc_android_adsdk.mraid.MraidView
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.adstate.AdMeta

class MraidContentProvider(
    private val initData: String,
    val context: Context
) : AdContentProvider<MraidView> {

    /**
     * Built on first access, so a provider that is never shown never creates a view.
     */
    private val mraidView: MraidView by lazy { MraidView(context) }

    init {
        if (!initData.contains("mraid.js") && !initData.contains("<script"))
            throw Exception()
    }

    override fun adView(): MraidView = mraidView

    override suspend fun getMeta(): Deferred<AdMeta> =
        GlobalScope.async { adView().getMeta() }

    override suspend fun getData(): Deferred<Any> =
        GlobalScope.async { initData }

    companion object {
        fun create(initData: String, context: Context) =
            try {
                MraidContentProvider(initData, context)
            } catch (e: Exception) {
                null
            }
    }
}
