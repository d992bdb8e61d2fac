/*
 * Bridges VPAID events from a page's JavaScript to a Kotlin listener. registerEvents subscribes
 * one callback per event name in the page, and each callback calls back through the
 * androidVpaidEvents object. onEvent looks the name up in handlers, while click-throughs take
 * their own path because they carry arguments. The page must already hold vpaidAd and the
 * controller must be registered under that name before registerEvents runs. Otherwise the scripts
 * fail inside the page.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.lorveren.extensions.executeJs
import ru.lorveren.models.VPAIDEvents

/** What a VPAID creative reports. */
interface VPaidEventListener {
    fun onAdLoaded()
    fun onAdSkipped()
    fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean)
    fun onAdPaused()
    fun onAdError()
    fun onAdPlaying()
    fun onAdUserClose()
    fun onAdStarted()
    fun onAdVideoFirstQuartile()
    fun onAdVideoMidPoint()
    fun onAdVideoThirdQuartile()
    fun onAdVideoComplete()
    fun onAdUserAcceptInvitation()
    fun onAdUserMinimize()
    fun onAdStopped()
    fun onAdVolumeChange()
    fun onAdImpression()
}

/**
 * Subscribes to the events of the page's `vpaidAd` and hands them to [listener] on the main
 * thread. The page reaches it as `androidVpaidEvents`.
 */
class VPaidEventController(private val webView: WebView, private val listener: VPaidEventListener) {

    /**
     * The keys are event names as the creative dispatches them. The three quartile literals equal
     * the matching VPAIDEvents constants, and AdClickThru is left out because it needs arguments.
     */
    private val handlers: Map<String, () -> Unit> = mapOf(
        VPAIDEvents.AD_LOADED to listener::onAdLoaded,
        VPAIDEvents.AD_SKIPPED to listener::onAdSkipped,
        VPAIDEvents.AD_PAUSED to listener::onAdPaused,
        VPAIDEvents.AD_ERROR to listener::onAdError,
        VPAIDEvents.AD_PLAYING to listener::onAdPlaying,
        VPAIDEvents.AD_USER_CLOSE to listener::onAdUserClose,
        VPAIDEvents.AD_STARTED to listener::onAdStarted,
        "AdVideoFirstQuartile" to listener::onAdVideoFirstQuartile,
        "AdVideoMidpoint" to listener::onAdVideoMidPoint,
        "AdVideoThirdQuartile" to listener::onAdVideoThirdQuartile,
        VPAIDEvents.AD_VIDEO_COMPLETE to listener::onAdVideoComplete,
        VPAIDEvents.AD_USER_ACCEPT_INVITATION to listener::onAdUserAcceptInvitation,
        VPAIDEvents.AD_USER_MINIMIZE to listener::onAdUserMinimize,
        VPAIDEvents.AD_STOPPED to listener::onAdStopped,
        VPAIDEvents.AD_VOLUME_CHANGE to listener::onAdVolumeChange,
        VPAIDEvents.AD_IMPRESSION to listener::onAdImpression,
    )

    /**
     * Each name is put inside single quotes in the script, which works because no name holds a
     * quote.
     */
    fun registerEvents() {
        handlers.keys.forEach { event ->
            webView.executeJs("vpaidAd.subscribe(function() { androidVpaidEvents.onEvent('$event'); }, '$event')")
        }
        // url and id fall back to empty strings and playerHandles is forced to a boolean, so the
        // bridge always gets the types onClickThru declares.
        webView.executeJs(
            "vpaidAd.subscribe(function(url, id, playerHandles) { " +
                "androidVpaidEvents.onClickThru(url || '', id || '', !!playerHandles); }, '${VPAIDEvents.AD_CLICK_THRU}')"
        )
    }

    @JavascriptInterface
    fun onEvent(event: String) {
        // JavascriptInterface methods run on a WebView background thread, so post moves the
        // callback to the main thread. A name without a handler is ignored.
        webView.post { handlers[event]?.invoke() }
    }

    @JavascriptInterface
    fun onClickThru(url: String?, id: String?, playerHandles: Boolean) {
        webView.post { listener.onAdClickThru(url, id, playerHandles) }
    }
}
