/*
 * Hosts an HTML ad in a WebView and turns its lifetime into one suspending play call. prepare
 * loads the page with a script in front that defines window.mraid and sends its open and close
 * calls to the Bridge registered as androidMraid. play moves the page's state to 'default' and
 * then waits on the closed deferred. The close button, the page's close() and release all complete
 * that deferred, and listeners hear of it only when close is the call that completes it.
 */
package ru.lorveren.ctc_android_adsdk.mraid

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import kotlinx.coroutines.CompletableDeferred
import ru.lorveren.core.MulticastDelegate
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adSettings.MraidSettings
import ru.lorveren.ctc_android_adsdk.databinding.ViewMraidBinding
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.RollType

/**
 * Shows an MRAID creative (an HTML page) in a web view with a close button. The page gets a
 * small `mraid` object: its state, `ready` and `stateChange` listeners, `open(url)` and
 * `close()`. The ad ends when the page or the user closes it.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class MraidView(context: Context) : FrameLayout(context), AdView {

    /**
     * Listeners get onAdFinished at most once, from close, and never from release.
     */
    override val multicast = MulticastDelegate<AdViewListener>()

    private val webView = WebView(context)
    private val binding: ViewMraidBinding
    /**
     * Completes at most once. Whichever of close or release runs first ends play, and any later
     * completion returns false and does nothing.
     */
    private val closed = CompletableDeferred<Unit>()
    /**
     * Null until prepare. It stays null when the given AdSettings are not MraidSettings.
     */
    private var settings: MraidSettings? = null

    init {
        setBackgroundColor(Color.BLACK)
        // The web view is added before the inflated layout, so the close button inflated at the
        // next step is drawn above it.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding = ViewMraidBinding.inflate(LayoutInflater.from(context), this)
        binding.closeBtn.setOnClickListener { close() }
        // JavaScript must be on for the injected mraid script and the creative to run at all.
        webView.settings.javaScriptEnabled = true
        // The name must match the androidMraid object that the prepended script calls.
        webView.addJavascriptInterface(Bridge(), "androidMraid")
    }

    /**
     * Anything in data that is not a String loads a page holding only the mraid script. rollType
     * is not used.
     */
    override fun prepare(data: Any?, rollType: RollType?, adSettings: AdSettings) {
        settings = adSettings as? MraidSettings
        val html = data as? String ?: ""
        // The script goes before the creative's markup, so window.mraid exists before any of the
        // creative's own scripts ask for it.
        webView.loadDataWithBaseURL("http://localhost/", MRAID_BRIDGE + html, "text/html", "UTF-8", null)
    }

    override suspend fun play() {
        // The state change fires the page's ready listeners, then stateChange with 'default'. From
        // then on isViewable reports true.
        webView.evaluateJavascript("mraid._setState('default')", null)
        closed.await()
    }

    override suspend fun getMeta(): AdMeta = VastAdMeta(isExclusive = false)

    override fun release() {
        // Completing after destroy ends a suspended play without a finished notification, because
        // close's check then fails.
        webView.destroy()
        closed.complete(Unit)
    }

    private fun close() {
        if (closed.complete(Unit)) multicast.invoke { it.onAdFinished(this) }
    }

    private fun open(url: String) {
        val handler = settings?.showUrlHandler
        // A showUrlHandler from the settings takes over opening entirely. The intent below is only
        // the fallback.
        if (handler != null) return handler(url)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app can handle the URL, nothing is started.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    /**
     * The WebView calls these methods off the UI thread, so each one posts its work to the view's
     * thread.
     */
    private inner class Bridge {
        @JavascriptInterface
        fun close() {
            post { this@MraidView.close() }
        }

        @JavascriptInterface
        fun open(url: String) {
            // The page is opened only once the user confirms, as for VAST and VPAID ads.
            post { settings?.adShowConfirmation?.invoke { confirmed -> if (confirmed) this@MraidView.open(url) } }
        }
    }

    private companion object {
        /**
         * State starts at 'loading', listeners are kept per event name, and _setState is the only
         * way the state changes. Each _setState call fires 'ready' again.
         */
        const val MRAID_BRIDGE = "<script>window.mraid = (function() {" +
            "var state = 'loading', listeners = {};" +
            "function fire(e, a) { (listeners[e] || []).forEach(function(l) { l(a); }); }" +
            "return { getVersion: function() { return '2.0'; }, getState: function() { return state; }," +
            "isViewable: function() { return state !== 'loading'; }," +
            "addEventListener: function(e, l) { (listeners[e] = listeners[e] || []).push(l); }," +
            "removeEventListener: function(e, l) { listeners[e] = (listeners[e] || []).filter(function(x) { return x !== l; }); }," +
            "open: function(url) { androidMraid.open(url); }, close: function() { androidMraid.close(); }," +
            "_setState: function(s) { state = s; fire('ready'); fire('stateChange', s); } };" +
            "})();</script>"
    }
}
