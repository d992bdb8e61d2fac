/*
 * Plays a parsed VAST document in one full-size container: it resolves wrapper chains over the
 * network, then shows each inline ad's creatives in a child view. prepare must run first, because
 * the lazy chains below all read the lateinit document; getMeta and play then start those chains
 * on first use. Each ad becomes a deferred inline ad through unwrap. From those, one chain
 * computes an AdMeta per ad and another plays it, and pipeAsync folds each chain into a single
 * promise. Every coroutine is a child of one SupervisorJob that release cancels.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.text.Html
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.lorveren.core.DelayedArray
import ru.lorveren.core.MulticastDelegate
import ru.lorveren.core.delayed
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adSettings.MraidSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastSettings
import ru.lorveren.ctc_android_adsdk.mraid.MraidView
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.ctc_android_adsdk.pipeAsync
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.Ad
import ru.lorveren.models.AdMediaFileType
import ru.lorveren.models.Creative
import ru.lorveren.models.Extension
import ru.lorveren.models.MediaFile
import ru.lorveren.models.RollType
import ru.lorveren.models.VAST
import ru.lorveren.models.VPaidModel
import ru.lorveren.models.VPaidParameters
import ru.lorveren.models.VPaidViewMode
import ru.lorveren.models.VastVideoModel

class VASTHolderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), AdView, AdViewListener {

    /**
     * The video and VPAID child views have this holder added as a delegate, so their onAdFinished
     * is forwarded to these listeners.
     */
    override val multicast = MulticastDelegate<AdViewListener>()

    private lateinit var vast: VAST
    private var adIterator: Iterator<Ad?>? = null
    private var rollType: RollType? = null
    private var settings: VastSettings? = null
    private var currentAdView: AdView? = null
    internal var tracer: AdTracer = AdTracer.DISABLED
    /**
     * One id per holder, passed with every processing-listener callback.
     */
    private val sessionId: String = UUID.randomUUID().toString()
    /**
     * Parent of every async block here: cancelling it in release stops unwrapping, meta and
     * playback together, while a failure in one child does not cancel the others.
     */
    private val jobs = SupervisorJob()

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Pods take priority over the plain ad list whenever any exist, using the second element of
     * each pair, and null entries are dropped. Reading this before prepare throws, because vast is
     * still uninitialised.
     */
    private val vastAds: DelayedArray<Ad, Deferred<Ad.InLine?>> by lazy {
        val ads = when {
            vast.pods.isNotEmpty() -> vast.pods.map { it.second }
            else -> vast.ads.toList()
        }
        ads.filterNotNull().delayed.map(this::fetchAdContentAsync)
    }

    private val vastMetas: DelayedArray<Deferred<Ad.InLine?>, Deferred<AdMeta>> by lazy {
        vastAds.map { inline -> GlobalScope.async(jobs) { metaOf(inline) } }
    }

    private val metaPromise: Deferred<AdMeta> by lazy {
        GlobalScope.async(jobs) {
            // The predicate accepts any meta other than NoBannerMeta; when pipeAsync gives null,
            // the holder reports NoBannerMeta.
            val meta = pipeAsync(vastMetas, SupervisorJob(jobs)) { it !is NoBannerMeta }
            meta.await() ?: NoBannerMeta
        }
    }

    private val playAds: DelayedArray<Deferred<Ad.InLine?>, Deferred<Unit>> by lazy {
        vastAds.map { inline -> GlobalScope.async(jobs) { playLine(inline) } }
    }

    /**
     * Lazy, so the first play call starts the chain and later calls await the same Deferred.
     */
    private val playPromise by lazy {
        GlobalScope.async(jobs) {
            pipeAsync(playAds, SupervisorJob(jobs)).await()
        }
    }

    override suspend fun getMeta(): AdMeta {
        return metaPromise.await()
    }

    /**
     * Must run before getMeta or play. Data that is not a VAST throws ClassCastException; settings
     * of another type leave settings null, and then metaOf finds no allowed file type and returns
     * NoBannerMeta.
     */
    override fun prepare(data: kotlin.Any?, rollType: RollType?, adSettings: AdSettings) {
        vast = data as VAST
        settings = adSettings as? VastSettings
        this.rollType = rollType
        setBackgroundColor(Color.BLACK)
        adIterator = when {
            vast.pods.isNotEmpty() -> vast.pods.map { it.second }.iterator()
            else -> vast.ads.iterator()
        }
    }

    override suspend fun play() {
        playPromise.await()
    }

    /**
     * Cancels every coroutine under jobs first, then releases the child view shown last.
     */
    override fun release() {
        jobs.cancel()
        currentAdView?.release()
    }

    /**
     * Each ad gets its own coroutine under jobs, so the wrapper chains of different ads resolve
     * concurrently.
     */
    private fun fetchAdContentAsync(ad: Ad): Deferred<Ad.InLine?> {
        return GlobalScope.async(jobs) {
            unwrap(ad, 0)
        }
    }

    // Resolves wrapper ads recursively (at most five levels) until an inline ad is reached.
    private suspend fun unwrap(wrapper: Ad?, nestingCount: Int): Ad.InLine? {
        // Calls 0 to 4 may each fetch a wrapper document, so at most five are loaded. Call 5
        // throws, and the catch in call 4 handles it: it reports that wrapper's error and yields
        // null.
        if (nestingCount >= 5) {
            throw Exception("Vast loading recursion")
        }
        when (wrapper) {
            is Ad.Wrapper -> {
                settings?.vastProcessingListener?.gotWrapperAd(wrapper, sessionId)
                try {
                    // Fetching and parsing run inside the tracer's wrapper scope at depth
                    // nestingCount + 1; any failure, including the depth-limit exception from the
                    // next call, ends in the catch below.
                    val wrappedVast = tracer.wrapperDocument(nestingCount + 1, wrapper) {
                        val data = NetworkManagerImpl.getData(wrapper.referenceUri, settings?.forceHttps ?: false)
                        tracer.documentResponse(data)
                        val parsed = VAST.init(data)
                        tracer.wrapperParsed(parsed)
                    }
                    // Plain ads come first; otherwise the document must hold exactly one non-null
                    // pod ad, since singleOrNull gives null for zero or several.
                    val unwrappedAd = wrappedVast.ads.firstOrNull() ?: wrappedVast.pods.mapNotNull { it.second }.singleOrNull()
                    if (unwrappedAd != null) {
                        // The resolved ad is combined with this wrapper through its += operator
                        // before it is unwrapped further.
                        unwrappedAd += wrapper
                    } else {
                        settings?.vastProcessingListener?.gotNoBannerWhileUnwrap(wrapper, sessionId)
                    }
                    // A null ad still goes through the recursive call, which matches no branch and
                    // returns null, unless the depth check throws first.
                    return unwrap(unwrappedAd, nestingCount + 1)
                } catch (e: Exception) {
                    tracer.unwrapFailed(e)
                    settings?.vastProcessingListener?.gotErrorWhileUnwrap(wrapper, e, sessionId)
                    // Every error URI of the failed wrapper is pinged, honouring forceHttps, and
                    // the function then falls through to return null.
                    wrapper.errors.map { Uri.parse(it) }.forEach {
                        NetworkManagerImpl.touch(it, settings?.forceHttps ?: false)
                    }
                }
            }
            is Ad.InLine -> {
                tracer.resolveCreative(wrapper)
                settings?.vastProcessingListener?.endProcessingAd(wrapper, sessionId)
                return wrapper
            }
        }
        return null
    }

    private fun makeVpaidModel(ad: Ad.InLine, currentCreative: Creative.Linear): VPaidModel {
        // Throws if no media file declares the VPAID framework; playLine calls this only for
        // creatives that report hasVPAID.
        val mediaFile = currentCreative.mediaFiles.first { it.apiFramework == "VPAID" }
        val bannerUrl = mediaFile.url

        val displaySize = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(displaySize)

        // Width and height come from the media file, truncated to Int, and the view mode is always
        // fullscreen.
        val params = VPaidParameters(mediaFile.width.toInt(), mediaFile.height.toInt(), mediaFile.bitrate, VPaidViewMode.FULLSCREEN, currentCreative.adParameters)

        return VPaidModel(bannerUrl, params, ad.extensions, currentCreative.videoClicks.toList(), ad.impression, currentCreative.trackingEvents)
    }

    /**
     * Only VIDEO files below the bitrate cap are candidates, and the cap defaults to
     * Double.MAX_VALUE; an empty candidate list throws.
     */
    private fun getPreferredBitrateFile(files: List<MediaFile>, bitrate: Double = kotlin.Double.MAX_VALUE): MediaFile {
        return files.filter { it.fileType == AdMediaFileType.VIDEO }.filter { it.bitrate < bitrate }.maxBy { it.bitrate < bitrate }
    }

    private fun makeVastVideoModel(ad: Ad, currentCreative: Creative.Linear): VastVideoModel {
        val file = getPreferredBitrateFile(currentCreative.mediaFiles)
        return VastVideoModel(ad.ID, file.url, currentCreative.trackingEvents, ad.extensions,
                ad.impression, currentCreative.duration, currentCreative.videoClicks, ad.errors, currentCreative.skipOffset, ad.verifications)
    }

    private suspend fun launchVPaidView(vpaidModel: VPaidModel) {
        currentAdView = VPaidView(context).apply {
            // Inside apply, multicast resolves to the child's, so the holder becomes a delegate of
            // the new view.
            multicast.addDelegate(this@VASTHolderView)
            tracer = this@VASTHolderView.tracer
        }
        withContext(Dispatchers.Main) {
            removeAllViews()
            addView(currentAdView as VPaidView)
        }
        withContext(Dispatchers.Main) {
            settings?.let {
                (currentAdView as VPaidView).prepare(vpaidModel, null, it)
            }
            currentAdView?.play()
        }
    }

    /**
     * Forwards the child's finish to this holder's listeners, then clears rollType, so video
     * creatives launched afterwards are prepared with a null roll type.
     */
    override fun onAdFinished(view: AdView) {
        multicast.invoke { it.onAdFinished(view) }
        rollType = null
    }

    private suspend fun launchVideoView(ad: Ad.InLine, model: VastVideoModel, rollType: RollType?) {
        // Runs wholly on the main thread, and endPlayingAd is sent only once the child's
        // suspending play returns.
        withContext(Dispatchers.Main) {
            currentAdView = VASTVideoView(context).apply {
                multicast.addDelegate(this@VASTHolderView)
                tracer = this@VASTHolderView.tracer
            }
            removeAllViews()
            addView(currentAdView as VASTVideoView)
            settings?.let {
                (currentAdView as VASTVideoView).prepare(model, rollType, it)
            }
            settings?.vastProcessingListener?.startPlayingAd(ad, sessionId)
            currentAdView?.play()
            settings?.vastProcessingListener?.endPlayingAd(ad, sessionId)
        }
    }

    private suspend fun launchMraid(ad: Ad.InLine, htmlLink: String) {
        currentAdView = MraidView(context)
        withContext(Dispatchers.Main) {
            removeAllViews()
            addView(currentAdView as MraidView)
        }
        // The HTML is fetched between the two main-thread blocks, with the https flag always true.
        val html = NetworkManagerImpl.getData(htmlLink, true)
        withContext(Dispatchers.Main) {
            (currentAdView as MraidView).prepare(html, null, settings as MraidSettings)
            settings?.vastProcessingListener?.startPlayingAd(ad, sessionId)
            currentAdView?.play()
            settings?.vastProcessingListener?.endPlayingAd(ad, sessionId)
        }
    }

    /**
     * Meta depends only on the first creative: it must be linear, and one of its media files must
     * be supported and listed in settings.fileTypes. With settings null, or with fileTypes lacking
     * the file's type, the result is NoBannerMeta. Otherwise the exclusive flag comes from the
     * first Exclusive extension and defaults to false.
     */
    private suspend fun metaOf(inline: Deferred<Ad.InLine?>): AdMeta = coroutineScope {
        val ad = inline.await()
        val creative = ad?.creatives?.firstOrNull() as? Creative.Linear
        if (ad == null || creative == null) {
            // A resolved ad whose first creative is unusable is traced as unsupported; an ad that
            // failed to resolve is not traced.
            ad?.apply { tracer.markUnsupportedMedia(this) }
            return@coroutineScope NoBannerMeta
        }
        val file = creative.mediaFiles.firstOrNull { it.fileType != AdMediaFileType.NOT_SUPPORTED && settings?.fileTypes?.contains(it.fileType) == true }
        if (file == null) {
            tracer.markUnsupportedMedia(ad)
            return@coroutineScope NoBannerMeta
        }
        val exclusive = ad.extensions.firstOrNull { it is Extension.Exclusive } as? Extension.Exclusive
        return@coroutineScope VastAdMeta(exclusive?.value ?: false)
    }

    private suspend fun playLine(inline: Deferred<Ad.InLine?>): Unit = coroutineScope{
        // An ad that failed to unwrap plays nothing.
        val ad = inline.await() ?: return@coroutineScope
        // Creatives play one after another, in document order, inside the tracer's playback scope;
        // for each one, video takes precedence over MRAID, and MRAID over VPAID.
        val linears = ad.creatives.filter { it is Creative.Linear && (it.hasMRAID || it.hasVPAID || it.hasVideo) }
        tracer.creativePlayback(ad) {
            for (creative in linears) {
                if (creative !is Creative.Linear) continue

                when {
                    creative.hasVideo -> {
                        val videoModel = makeVastVideoModel(ad, creative)
                        launchVideoView(ad, videoModel, rollType)
                    }
                    creative.hasMRAID -> {
                        // The MRAID HTML location comes from the creative's first media file.
                        val htmlLink = creative.mediaFiles.first().url
                        launchMraid(ad, htmlLink)
                    }
                    creative.hasVPAID -> {
                        val vpaidModel = makeVpaidModel(ad, creative)
                        launchVPaidView(vpaidModel)
                    }
                    else -> multicast.invoke { it.onAdError(this@VASTHolderView) }
                }

            }
        }
    }
}

/**
 * Расширение для заменя html спецсимволов
 */
fun String.decodeHtmlEntities(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
