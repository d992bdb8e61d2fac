/*
 * Declares what a host app passes to the ad SDK: a container provider, optional callbacks and
 * flags with defaults, and VAST-only producers and listeners. ComplexSettings implements both the
 * VAST and the MRAID settings from its constructor arguments.
 */
package ru.lorveren.ctc_android_adsdk.adSettings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.lorveren.interfaces.LoggerAdSdk
import ru.lorveren.models.Ad
import ru.lorveren.models.AdMediaFileType
import ru.lorveren.models.RollType

/** How the host app lets the SDK show ads: where, and what it may do. */
interface AdSettings {
    /** The container an ad view is added to. */
    val inlineView: () -> ViewGroup?

    /** Asks the user before an ad's page is opened; the SDK fills in a dialog when it is null. */
    var adShowConfirmation: (((Boolean) -> Unit) -> Unit)?

    val loggerAdSdk: LoggerAdSdk? get() = null

    /** Requests every ad URL over https. */
    val forceHttps: Boolean get() = false

    /** Query parameters set on every ad URL of a block. */
    val customQueryParams: () -> Map<String, String?> get() = { emptyMap() }

    /** Text to replace in the URLs of the ad configuration. */
    val placeHolders: () -> Map<String, String> get() = { emptyMap() }

    /** Told of each ad URL of a block as it is requested: roll, index in the block, URL. */
    val adLoadingCallback: ((RollType, Int, String) -> Unit)? get() = null

    /** Opens an ad's page in the app instead of a browser. */
    val showUrlHandler: ((String) -> Unit)? get() = null
}

/** Settings of VAST ads. */
interface VastSettings : AdSettings {
    /** The media kinds the app can show; an ad with none of them is no banner. */
    val fileTypes: List<AdMediaFileType>
    /**
     * Both the producer and what it produces may be null; by default there is no producer.
     */
    val vastViewOverlayProducer: (() -> VastViewOverlay?)? get() = null
    val adLoadingOverlayProducer: (() -> AdLoadingOverlay?)? get() = null
    /**
     * Null by default, so nothing follows VAST processing unless the host supplies a listener.
     */
    val vastProcessingListener: VastProcessingListener? get() = null
}

/** Settings of MRAID ads. */
interface MraidSettings : AdSettings

/** VAST (video, VPAID) and MRAID ads in one container. */
class ComplexSettings(
    getContainer: () -> ViewGroup?,
    contextProvider: () -> Context?,
    getVastTemplate: (() -> VastViewOverlay?)? = null,
    override var adShowConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
    override val loggerAdSdk: LoggerAdSdk? = null,
    override val forceHttps: Boolean = false,
    override val fileTypes: List<AdMediaFileType> = listOf(AdMediaFileType.VIDEO, AdMediaFileType.VPAID, AdMediaFileType.MRAID),
) : VastSettings, MraidSettings {
    /**
     * The constructor only stores the providers and invokes none of them. By default fileTypes
     * allows video, VPAID and MRAID, and adShowConfirmation is left null for the SDK to fill.
     */
    override val inlineView: () -> ViewGroup? = getContainer
    override val vastViewOverlayProducer: (() -> VastViewOverlay?)? = getVastTemplate

    /** The activity showing the ad, to tell whether it is on screen. */
    val activityContext: (() -> Context?)? = contextProvider
}

/** What the host shows while an ad block loads. */
interface AdLoadingOverlay {
    /**
     * Nullable, so an overlay may have no view to add.
     */
    val view: View?

    fun startLoadingAnimation()

    fun endLoadingAnimation()
}

/** Follows a VAST ad through unwrapping and playback. */
interface VastProcessingListener {
    /**
     * Every callback does nothing by default, so a listener overrides only what it needs; each one
     * receives a sessionId.
     */
    fun gotWrapperAd(wrapper: Ad.Wrapper, sessionId: String) {}

    fun gotNoBannerWhileUnwrap(wrapper: Ad.Wrapper, sessionId: String) {}

    fun gotErrorWhileUnwrap(wrapper: Ad.Wrapper, error: Exception, sessionId: String) {}

    fun endProcessingAd(ad: Ad.InLine, sessionId: String) {}

    fun startPlayingAd(ad: Ad.InLine, sessionId: String) {}

    fun endPlayingAd(ad: Ad.InLine, sessionId: String) {}
}
