/*
 * Parses VAST XML once, at construction, and serves it as ad content. getData wraps a VAST model
 * built from the parsed node. getMeta reads the meta from the lazily created holder view on the
 * main dispatcher. create returns null when construction throws.
 */
package ru.lorveren.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.w3c.dom.Node
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import ru.lorveren.ctc_android_adsdk.view.VASTHolderView
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.models.VAST

class VASTContentProvider(
    initData: String,
    private val context: Context
) : AdContentProvider<VASTHolderView> {

    private val view: VASTHolderView by lazy {
        VASTHolderView(context)
    }

    /**
     * Parsed eagerly, so malformed XML throws from the constructor and create catches it.
     * firstChild is the document's first child node, which is not always the root element; a
     * leading comment would come first.
     */
    private val node: Node = DocumentBuilderFactory
        .newInstance()
        .apply {
            // ad XML is untrusted: external entities are not resolved where the parser supports it
            runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        }
        .newDocumentBuilder()
        .parse(InputSource(StringReader(initData)))
        .firstChild


    override fun adView(): VASTHolderView = view

    /**
     * Runs on Dispatchers.Main because the meta comes from a view.
     */
    override suspend fun getMeta(): Deferred<AdMeta> =
        GlobalScope.async(Dispatchers.Main) { adView().getMeta() }

    override suspend fun getData(): Deferred<VAST> =
        VAST(node).let { GlobalScope.async { it } }

    companion object {
        fun create(initData: String, context: Context) =
            try {
                VASTContentProvider( initData, context)
            } catch (e: Exception) {
                null
            }
    }
}
