/*
 * Plays a VPAID creative inside a WebView and relays its lifecycle to listeners and tracking URLs.
 * prepare builds the WebView, registers this view and a VPaidEventController as JavaScript
 * bridges, and loads generated HTML with the OMID script injected. When the page finishes loading,
 * startJs gets the VPAID ad object and calls initAd. The creative's events come back through the
 * VPaidEventListener callbacks, which fire tracking URLs, notify multicast listeners and drive
 * pause and resume. play suspends until close sends on the channel, and prepare must run before
 * any member that reads model, webView or vastEventMap.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.iab.omid.library.storiesshow.ScriptInjector

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import ru.lorveren.core.MulticastDelegate
import ru.lorveren.ctc_android_adsdk.AdSdk
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastSettings
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.ctc_android_adsdk.openmeasurment.OMIDVideoSession
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.extensions.executeJs
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.Extension
import ru.lorveren.models.RollType
import ru.lorveren.models.TrackingEvent
import ru.lorveren.models.VPAIDEvents
import ru.lorveren.models.VPaidModel

class VPaidView constructor(context: Context) :
    FrameLayout(context), AdView, VPaidEventListener, CoroutineScope {

    /**
     * Main-thread scope with its own Job, so release can cancel whatever close has launched.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Unbuffered channel: a send in close suspends until play receives it, so play returns only
     * after the ad is skipped, closed by the user or stopped.
     */
    private val channel = Channel<Boolean>()
    private val adSession = OMIDVideoSession()

    private lateinit var model: VPaidModel
    private var settings: VastSettings? = null

    internal var tracer: AdTracer = AdTracer.DISABLED

    private lateinit var vastEventMap: Map<String, TrackingEvent>

    private lateinit var webView: WebView
    private lateinit var eventController: VPaidEventController

    /**
     * Set when focus is lost during playback and consumed in onAttachedToWindow, which pauses the
     * ad.
     */
    private var needsToBePaused = false
    private var isPlaying: Boolean = false

    init {
        setBackgroundColor(Color.parseColor("#000000"))
    }

    //region Interface logic
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing focus while playing only records a pending pause; regaining focus always calls
        // resume, even if the ad was never paused.
        if (!hasWindowFocus && isPlaying) {
            needsToBePaused = true
        }
        if (hasWindowFocus) {
            resume()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (needsToBePaused) {
            pause()
            needsToBePaused = false
        }
    }

    /**
     * True only when settings are ComplexSettings whose supplier yields an Activity with a shown
     * decor view; any missing link gives false, which makes onAdStarted pause.
     */
    private val isWindowShown: Boolean
        get() {
            val settings = settings as? ComplexSettings ?: return false
            val activity = settings.activityContext?.invoke() as? Activity ?: return false
            val v = activity.window?.decorView ?: return false
            return v.isShown
        }

    /**
     * Data that is not a VPaidModel returns at once and leaves model, webView and vastEventMap
     * uninitialized, so later callbacks that read them would throw.
     */
    override fun prepare(data: kotlin.Any?, rollType: RollType?, adSettings: AdSettings) {
        val vPaidModel = data as? VPaidModel ?: return
        model = vPaidModel

        // Built before any page loads, because every VPAID callback that calls track reads this
        // map.
        vastEventMap = generateTrackingEventMap(vPaidModel.trackingEvents)

        // Creates webView and eventController, so it must come before addView and
        // loadDataWithBaseURL.
        prepareWebView()

        settings = adSettings as? VastSettings

        addView(webView)

        val path = AdSdk.OMID_JS_SERVICE_CONTENT
        val openMeasurementHTML =
            ScriptInjector.injectScriptContentIntoHtml(path, generateHTML(vPaidModel.content))

        // The HTML is loaded from a string with a localhost base URL; onPageFinished then runs
        // startJs.
        webView.loadDataWithBaseURL("http://localhost/", openMeasurementHTML, "text/html", null, null)
    }

    /**
     * Exclusive flag is taken from the first Exclusive extension, and is false when there is none.
     */
    override suspend fun getMeta(): AdMeta {
        return VastAdMeta(
            model.extensions.filterIsInstance(Extension.Exclusive::class.java)
                .firstOrNull()?.value ?: false)
    }

    override suspend fun play() {
        channel.receive()
    }

    /**
     * The initialized check covers a prepare that never ran or returned early; cancelling the
     * context also ends a close coroutine still waiting to send.
     */
    override fun release() {
        if (::webView.isInitialized) {
            webView.destroy()
        }
        adSession.finish()
        coroutineContext.cancel()
    }
    //endregion

    //region VPAID logic
    override fun onAdLoaded() {
        // Starts the creative first, then opens the OMID session on the same WebView and reports
        // the impression.
        webView.executeJs("vpaidAd.startAd()")
        adSession.startMraidSession(webView, "")
        adSession.impression()
    }

    override fun onAdSkipped() {
        tracer.markUserCancelled()
        // Every SkipAd extension URL is hit before the AdSkipped tracking URLs, and close then
        // lets play return.
        model.extensions.filterIsInstance(Extension.SkipAd::class.java).forEach { hitUrl(it.value) }
        track("AdSkipped")
        close()
    }

    /**
     * Handled only when the player handles clicks. A creative URL is used unless it is null, empty
     * or the literal "undefined". Otherwise the first video click is used, with an empty Uri when
     * that entry or its URL is null. With neither present, nothing happens.
     */
    override fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean) {
        if (playerHandles) {
            if (url != null && url != "undefined" && url.isNotEmpty()) {
                showDialog(Uri.parse(url))
            } else if (model.videoClicks.isNotEmpty()) {
                val openUrl = model.videoClicks.first()?.clickUrl ?: Uri.parse("")
                showDialog(openUrl)
            }
        }
    }

    override fun onAdPaused() {
        isPlaying = false
        track("AdPaused")
    }

    override fun onAdError() {
        // Errors only reach listeners; they do not close, so play keeps waiting.
        multicast.invoke { it.onAdError(this) }
    }

    override fun onAdPlaying() {
        isPlaying = true
        track("AdPlaying")
    }

    override fun onAdUserClose() {
        tracer.markUserCancelled()
        track("AdUserClose")
        close()
    }

    override fun onAdStarted() {
        isPlaying = true
        // If the window is not visible at start, the ad is paused at once.
        if (!isWindowShown) {
            pause()
        }
        // Asks the creative for its volume and passes it back through the androidVpaidView bridge.
        webView.executeJs("androidVpaidView.onVolumeData(vpaidAd.getAdVolume())")
        track("AdStarted")
    }

    override fun onAdVideoFirstQuartile() {
        track("AdVideoFirstQuartile")
    }

    override fun onAdVideoMidPoint() {
        track("AdVideoMidPoint")
    }

    override fun onAdVideoThirdQuartile() {
        track("AdVideoThirdQuartile")
    }

    override fun onAdVideoComplete() {
        // Listeners hear of the finish before completion tracking fires; completion does not call
        // close.
        multicast.invoke { it.onAdFinished(this) }
        track("AdVideoComplete")
    }

    override fun onAdUserAcceptInvitation() {
        track("AdUserAcceptInvitation")
    }

    override fun onAdUserMinimize() {
        track("AdUserMinimize")
    }

    override fun onAdStopped() {
        close()
    }

    override fun onAdVolumeChange() {
        webView.executeJs("androidVpaidView.onVolumeData(vpaidAd.getAdVolume())")
    }

    override fun onAdImpression() {
        // CustomTracking extension URLs come first, then the model's impression strings parsed as
        // Uris; all of them are hit before the tracer records the impression.
        val urls = listOf(
            model.extensions.mapNotNull {
                if (it is Extension.CustomTracking) {
                    it.value
                } else {
                    null
                }
            },
            model.impressions.map { Uri.parse(it) }
        ).flatten()
        urls.forEach { hitUrl(it) }
        tracer.impressionTracked(model.impressions,
            model.extensions,
            "vpaid_ad_impression")
    }
    //endregion

    //region Helpers
    private fun track(eventName: String) {
        // Maps an event name to its stored TrackingEvent, then hits every tracking event of that
        // type. For example, two pause entries with different URLs collapse to one map entry, yet
        // the filter fires both URLs. Names that have no map key do nothing.
        val event = vastEventMap[eventName] ?: return
        val type = event.type ?: return
        val trackingEvents = model.trackingEvents.filter { it?.type == type }
        trackingEvents.forEach { hitUrl(Uri.parse(it?.trackUrl)) }
    }

    private val webViewClient = object : WebViewClient() {
        // Once any navigation has been intercepted, later page finishes no longer rerun startJs.
        private var isRedirect: Boolean = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isRedirect) this@VPaidView.startJs()
        }

        // Every navigation goes through the confirmation flow instead, and returning true keeps
        // the WebView on the ad page.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            showDialog(uri)

            isRedirect = true
            return true
        }
    }

    @Suppress("DEPRECATION")
    private fun prepareWebView() {
        webView = WebView(context)
        // The controller gets this view as its listener, so bridge events land in the VPAID
        // callbacks above.
        eventController = VPaidEventController(webView, this)

        // These two bridge names are the objects the scripts in startJs and onAdStarted call.
        webView.addJavascriptInterface(this, "androidVpaidView")
        webView.addJavascriptInterface(eventController, "androidVpaidEvents")

        webView.setBackgroundColor(Color.BLACK)

        webView.clearCache(true)
        webView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        webView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(1)
            id = Math.random().toInt()
        }
        webView.setWebViewClient(webViewClient)
        // A touch while not playing resumes the ad and is consumed; during playback the touch
        // passes on to the WebView.
        webView.setOnTouchListener { _, _ ->
            if (!isPlaying) {
                resume()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        webView.settings.apply {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            allowUniversalAccessFromFileURLs = true
            allowFileAccessFromFileURLs = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportZoom(false)
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * forceHttps defaults to false when there are no settings.
     */
    private fun hitUrl(url: Uri) = NetworkManagerImpl.touch(url, settings?.forceHttps ?: false)

    /**
     * AddClick extension URLs are hit first. A showUrlHandler is used when set and the uri has a
     * path; otherwise an ACTION_VIEW intent opens it. If no activity can handle the intent, the
     * method returns early and skips the close-or-pause step.
     */
    private fun openLink(uri: Uri) {
        model.extensions.filterIsInstance(Extension.AddClick::class.java)
            .forEach { hitUrl(it.value) }

        val tapUrlHandler = settings?.showUrlHandler
        if (tapUrlHandler != null && uri.path != null) {
            tapUrlHandler(uri.toString())
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW

            intent.data = uri

            if (intent.resolveActivity(context.packageManager) == null) return
            context.startActivity(intent)
        }

        // With a true CloseAct extension, listeners are told the ad finished and the creative is
        // asked to stop; otherwise the ad stays paused.
        val closeAfterAd = model.extensions
            .filterIsInstance(Extension.CloseAct::class.java).firstOrNull()
            ?.value
            ?: false
        if (closeAfterAd) {
            multicast.invoke { it.onAdFinished(this) }
            stop()
        } else {
            pause()
        }
    }

    /**
     * Pauses first. Without settings or a confirmation callback nothing else happens, and the ad
     * stays paused until a touch or regained focus resumes it.
     */
    private fun showDialog(uri: Uri) {
        pause()
        settings?.adShowConfirmation?.invoke { shouldBeShown ->
            if (shouldBeShown) {
                openLink(uri)
            } else {
                resume()
            }
        }
    }

    /**
     * vpaidAd must exist before registerEvents and initAd use it, so this order is required.
     */
    private fun startJs() {
        webView.executeJs("var vpaidAd = window.getVPAIDAd()")
        eventController.registerEvents()

        val params = model.parameters
        // Drops every space, newline and tab, even inside string values, so the data fits on one
        // line in a single-quoted JS literal; for example { "a": 1 } becomes {"a":1}.
        val creativeData =
            params
                .creativeData
                .filterNot { it == ' ' || it == '\n' || it == '\t' }
        webView.executeJs("var creativeData = { AdParameters: '$creativeData'}")

        // The element ids match the slot div and video tag written by generateHTML.
        webView.executeJs(
            "var environmentVars = { \n" +
                "            slot: document.getElementById('vpaid-slot'),\n" +
                "            videoSlot: document.getElementById('video-slot')\n" +
                "            }")

        // Passes width, height, bitrate and view mode, followed by the two objects defined just
        // above.
        webView.executeJs(
            "vpaidAd.initAd(${params.width}," +
                "${params.height},${params.bitrate},\"${params.vpaidViewMode.value}\"" +
                ",creativeData,environmentVars)")
    }

    private fun close() {
        // The send runs on Default, so the calling callback returns at once while the coroutine
        // waits for play to receive.
        launch(Dispatchers.Default) {
            channel.send(true)
        }
    }

    private fun pause() {
        webView.executeJs("vpaidAd.pauseAd()")
    }

    private fun resume() {
        webView.executeJs("vpaidAd.resumeAd()")
    }

    private fun stop() {
        webView.executeJs("vpaidAd.stopAd()")
    }

    /**
     * Each known VAST event type maps to a VPAID event name; null events and other types are
     * skipped. A later event with the same key replaces an earlier one, so the map keeps the last
     * of each.
     */
    private fun generateTrackingEventMap(listTrackingEvent: List<TrackingEvent?>): Map<String, TrackingEvent> {
        val eventMap = mutableMapOf<String, TrackingEvent>()
        listTrackingEvent.forEach { event ->

            val mapKey = when (event?.type) {
                TrackingEvent.EventType.creativeView -> VPAIDEvents.AD_STARTED
                TrackingEvent.EventType.skip -> VPAIDEvents.AD_SKIPPED
                TrackingEvent.EventType.start -> VPAIDEvents.AD_VIDEO_START
                TrackingEvent.EventType.firstQuartile -> VPAIDEvents.AD_VIDEO_FIRST_QUARTILE
                TrackingEvent.EventType.midpoint -> VPAIDEvents.AD_VIDEO_MID_POINT
                TrackingEvent.EventType.thirdQuartile -> VPAIDEvents.AD_VIDEO_THIRD_QUARTILE
                TrackingEvent.EventType.complete -> VPAIDEvents.AD_VIDEO_COMPLETE
                TrackingEvent.EventType.acceptInvitation -> VPAIDEvents.AD_USER_ACCEPT_INVITATION
                TrackingEvent.EventType.collapse -> VPAIDEvents.AD_USER_MINIMIZE
                TrackingEvent.EventType.close -> VPAIDEvents.AD_USER_CLOSE
                TrackingEvent.EventType.pause -> VPAIDEvents.AD_PAUSED
                TrackingEvent.EventType.resume -> VPAIDEvents.AD_PLAYING
                TrackingEvent.EventType.mute -> VPAIDEvents.AD_MUTE
                TrackingEvent.EventType.unmute -> VPAIDEvents.AD_UNMUTE
                else -> null
            }
            if (event != null) mapKey?.apply { eventMap[this] = event }
        }
        return eventMap.toMap()
    }

    private fun generateHTML(script: String): String {
        // Slot height in vw is height divided by width times 100, and max width in vh is the
        // inverse; a 640x360 ad gives 56.25vw and about 177.78vh, which keeps the aspect ratio
        // inside the viewport. A zero width or height gives Infinity or NaN.
        val padding = (ru.lorveren.ctc_android_adsdk.view.VPaidView.Companion.heightFactor *
            model.parameters.height.toDouble()) / model.parameters.width.toDouble()

        val maxWidth = (model.parameters.width.toDouble() *
            ru.lorveren.ctc_android_adsdk.view.VPaidView.Companion.widthFactor) / model.parameters.height.toDouble()

        // The script argument goes into the src attribute, so the content is loaded by URL rather
        // than inlined.
        return "\n" +
            "        <html>\n" +
            "            <head>\n" +
            "                <script src=\"" + script + "\"></script>\n" +
            "                <meta name=\"viewport\" content=\"width=device-width\n" +
            "                    height=device-height\n" +
            "                    initial-scale=1.0, \n" +
            "                    maximum-scale=1.0, \n" +
            "                    user-scalable=no\"></meta>\n" +
            "                <style>\n" +
            "                    html {\n" +
            "                      position: relative;\n" +
            "                      display: inline-block;\n" +
            "                    }\n" +
            "                    body {\n" +
            "                        background: black;\n" +
            "                        position: relative;\n" +
            "                        display: block;\n" +
            "                        width: 100%;\n" +
            "                        height: 100%;\n" +
            "                        vertical-align: middle;\n" +
            "                        text-align: center;\n" +
            "                        margin: 0;\n" +
            "                    }\n" +
            "                    #vpaid-slot, #vpaid-slot > * {\n" +
            "                        width: 100vw !important;\n" +
            "                        height: " +
            padding + "vw !important; \n" +
            "                        max-height: 100vh !important;\n" +
            "                        max-width: " + maxWidth + "vh !important; \n" +
            "                        margin: auto;\n" +
            "                        position: absolute;\n" +
            "                        top:0;bottom:0;\n" +
            "                        left:0;right:0;\n" +
            "                    }\n" +
            "                </style>\n" +
            "            </head>\n" +
            "            <body>\n" +
            "                <div id=\"vpaid-slot\">\n" +
            "                     <video playsinline id=\"video-slot\">/video>\n" +
            "                </div>\n" +
            "            </body>\n" +
            "        </html>\n" +
            "    "
    }
    //endregion

    companion object {
        /**
         * Both are 100 so the ratios above come out as vw and vh percentages.
         */
        private const val widthFactor = 100.0
        private const val heightFactor = 100.0
    }
}
