/*
 * Plays a single VAST video creative inside a FrameLayout and reports how it ended. prepare()
 * stores the model and settings, builds a PlayerItem and attaches an overlay, taken from the
 * settings' producer or a default one. play() then suspends until the PlayerItem reports an
 * outcome. PlayerItem drives the inflated player view: it registers time-point handlers, reacts to
 * player state callbacks by hitting tracking URLs and OMID events, and handles the overlay's skip,
 * close and goto actions. Completion, skip, close and error each send on a channel that play()
 * waits on. prepare() must run before play() or getMeta(), because model is lateinit.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.iab.omid.library.storiesshow.adsession.media.Position

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import ru.lorveren.core.MulticastDelegate
import ru.lorveren.ctc_android_adsdk.PlayerLayerView
import ru.lorveren.ctc_android_adsdk.PlayerLayerViewDelegate
import ru.lorveren.ctc_android_adsdk.PlayerState
import ru.lorveren.ctc_android_adsdk.R
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.ctc_android_adsdk.databinding.ViewVastBinding
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.ctc_android_adsdk.openmeasurment.OMIDVideoSession
import ru.lorveren.ctc_android_adsdk.tracing.AdTraceStage
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.extensions.containsDescendant
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.AdTuneModel
import ru.lorveren.models.Extension
import ru.lorveren.models.RollType
import ru.lorveren.models.TrackingEvent
import ru.lorveren.models.VastVideoModel
import ru.lorveren.models.VideoClick

/**
 * The view is its own coroutine scope, and release() cancels that scope's Job.
 */
internal class VASTVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VastViewOverlayListener, AdView, CoroutineScope {

    /**
     * Assigned only in prepare(), so getMeta() or any PlayerItem work before prepare() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: VastVideoModel
    /**
     * Null when the AdSettings passed to prepare() is not a VastSettings. Then hitUrl never forces
     * HTTPS, and showDialog invokes nothing, so goto actions have no effect.
     */
    private var settings: VastSettings? = null
    private var playerItem: PlayerItem? = null
    /**
     * reset() sets this to null, and every later overlay update through a null check becomes a
     * no-op.
     */
    private var vastViewOverlay: VastViewOverlay? = null
    internal var tracer: AdTracer = AdTracer.DISABLED

    /**
     * Coroutines launched without a dispatcher, such as the channel sends, run on
     * Dispatchers.Default. Code that touches the overlay switches to Dispatchers.Main explicitly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()
    override var multicast: MulticastDelegate<AdViewListener> = MulticastDelegate()

    /**
     * Inflating with this view as parent attaches the layout immediately, so binding.player is the
     * player that every PlayerItem drives.
     */
    private val binding: ViewVastBinding = ViewVastBinding.inflate(LayoutInflater.from(context), this)

    init {
        isFocusable = false
    }

    /**
     * Overlay callbacks are forwarded to the current PlayerItem. They are ignored before prepare()
     * because playerItem is still null.
     */
    override fun onSkip() {
        playerItem?.skip()
    }

    override fun onClose() {
        playerItem?.close()
    }

    override fun onGoto(context: VastViewGoToContext) {
        playerItem?.goto(context)
    }

    /**
     * Also runs when the user declines the confirmation in showDialog, so playback resumes and the
     * overlay shows the playing state again.
     */
    override fun onPlay() {
        playerItem?.resume()
        vastViewOverlay?.isPlaying(true)
    }

    /**
     * Cancelling the Job also cancels a coroutine started by play() that is waiting on the
     * channel, so a pending play() call returns.
     */
    override fun release() {
        playerItem?.reset()
        coroutineContext.cancel()
    }

    /**
     * The cast throws if data is null or not a VastVideoModel. Each call replaces playerItem with
     * a fresh one.
     */
    override fun prepare(data: kotlin.Any?, rollType: RollType?, adSettings: AdSettings) {
        val vastSettings = adSettings as? VastSettings
        model = data.let { it as VastVideoModel }
        settings = vastSettings
        // PlayerItem reads settings while it is constructed (for its OMID session logger), so
        // settings must be assigned first.
        playerItem = PlayerItem(rollType)
        vastViewOverlay = vastSettings?.vastViewOverlayProducer?.invoke()
            ?: AdSDKVastViewOverlay(this.context)
        vastViewOverlay?.setActionListener(this)
        // The descendant check stops the same overlay view from being added twice when prepare()
        // runs again with it.
        vastViewOverlay?.view?.let { if (!this.containsDescendant(it)) this.addView(it) }
    }

    /**
     * Returns at once if prepare() has not run. Otherwise it waits for the ad's outcome.
     */
    override suspend fun play() {
        playerItem?.play()?.join()
    }

    override suspend fun getMeta(): AdMeta {
        // Only the first Exclusive extension counts, and a missing one means false.
        val isExclusive = model.extensions
            .filterIsInstance(Extension.Exclusive::class.java).firstOrNull()?.value ?: false
        return VastAdMeta(isExclusive)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            // This pauses the player view directly, bypassing PlayerItem.pause(), so no pause
            // tracking URL or OMID pause is sent.
            binding.player.pause()
            vastViewOverlay?.isPlaying(false)
        }
    }

    /**
     * Owns the playback of one creative. Its flags mirror state onto the overlay, and its
     * callbacks turn player events into tracking.
     */
    inner class PlayerItem(private val rollType: RollType? = null) :
        UserPlayerActions, PlayerLayerViewDelegate {

        /**
         * Each assignment stores the value and posts the overlay update to Main. The overlay is
         * read when that coroutine runs, so if reset() has cleared it by then, the update is
         * dropped.
         */
        private var canClose: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    vastViewOverlay?.canClose(value)
                }
            }

        private var canSkip: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    vastViewOverlay?.canSkip(value)
                }
            }
        private var canGoToByLabel: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    vastViewOverlay?.canGoto(value)
                }
            }
        /**
         * Not mirrored on the overlay. It gates goto() and decides whether StartTime extensions
         * register their handler.
         */
        private var canGoTo: Boolean = false
        /**
         * True makes this item the player's listener, and false detaches it and pauses. init sets
         * it, and preparePlayerForNewAd sets it again.
         */
        override var isActive: Boolean = false
            set(value) {
                field = value
                if (value) player?.let { it.listener = this@PlayerItem } else {
                    player?.let { it.listener = null; it.pause() }
                }
            }
        private var isLoading: Boolean = false
            set(value) {
                field = value
                launch(Dispatchers.Main) {
                    vastViewOverlay?.isLoading(value)
                }
            }
        /**
         * The getter reads the host view's isClickable, not the backing field. Unlike the other
         * flags, the overlay is updated immediately rather than posted to Main.
         */
        private var interactive: Boolean = false
            get() = this@VASTVideoView.isClickable
            set(value) {
                field = value
                this@VASTVideoView.isClickable = value
                vastViewOverlay?.isInteractive(value)
            }
        /**
         * Remembers the adId whose impressions were already fired, so a repeated ReadyToPlay for
         * the same ad does not fire them again.
         */
        private var lastAdId: String? = null
        private val player: PlayerLayerView? = binding.player
        /**
         * A rendezvous channel: each send suspends until play() receives. Only the first outcome
         * is consumed, and later sends stay suspended until the scope is cancelled.
         */
        private val channel = Channel<Boolean>()
        private val omidSession: OMIDVideoSession = OMIDVideoSession(settings?.loggerAdSdk)

        init {
            isActive = true
        }

        /**
         * Any exception other than cancellation is reported through error(). Cancellation is
         * rethrown so that release() ends the coroutine normally.
         */
        fun play(): Job {
            return launch(Dispatchers.Main) {
                try {
                    preparePlayerForNewAd()
                    // Suspends until the ad has finished, been skipped or closed
                    channel.receive()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    error()
                }
            }
        }

        /**
         * Runs in this order: start the OMID session, reset the counter and flags, register the
         * point handlers, set the listener, then load the URL and seek to zero.
         */
        private fun preparePlayerForNewAd() {
            tracer.creativeStage(AdTraceStage.PLAYER_LOADING)
            // A null or unknown roll type is reported to OMID as STANDALONE.
            val adPosition = when (rollType) {
                RollType.postroll -> Position.POSTROLL
                RollType.preroll -> Position.PREROLL
                RollType.midroll -> Position.MIDROLL
                else -> Position.STANDALONE
            }
            omidSession.startVastSession(this@VASTVideoView, model, adPosition)
            updateCounter(0.0, model.creativeDuration)
            player?.pause()
            isActive = true
            canSkip = false
            canClose = false
            isLoading = true
            interactive = false
            isPlaying = false
            // Uses the first IsClickable extension, false if absent. Goto by label starts locked
            // whenever a StartTime extension exists.
            val isClickable = model.extensions
                .filterIsInstance(Extension.IsClickable::class.java).firstOrNull()?.value ?: false
            canGoTo = isClickable
            canGoToByLabel =
                isClickable && !model.extensions.any { it is Extension.StartTime }
            vastViewOverlay?.adTitleText(resources.getText(R.string.default_ad_title).toString())
            // Quartile handlers fire once at fractions of creativeDuration, e.g. a 20.0 s creative
            // gives 5.0, 10.0 and 15.0 s. The Any handler refreshes the counter on every tick.
            player?.pointsHandlers?.apply {
                addAll(
                    listOfNotNull<TrackAction>(
                        Once(model.creativeDuration * .25) { track(TrackingEvent.EventType.firstQuartile) },
                        Once(model.creativeDuration * .5) { track(TrackingEvent.EventType.midpoint) },
                        Once(model.creativeDuration * .75) { track(TrackingEvent.EventType.thirdQuartile) },
                        Any { currentTime -> updateCounter(currentTime, model.creativeDuration) }
                    )
                )
            }
            // skipOffset unlocks skipping. A SkipTime extension can add a second unlock point.
            model.skipOffset?.let { offset ->
                player?.pointsHandlers?.add(Once(offset) { canSkip = true })
            }
            // Extensions are applied in list order, so an AdTitle replaces the default title set
            // above. StartTime depends on canGoTo having been set before this loop, and
            // FiveSecondPoint always fires at 5.0 s.
            model.extensions.forEach { extension ->
                when (extension) {
                    is Extension.LinkTxt -> vastViewOverlay?.adLinkText(extension.value)
                    is Extension.AdTitle -> vastViewOverlay?.adTitleText(extension.value)
                    is Extension.AdTune -> initKebabMenu(extension.value)
                    is Extension.SkipTime -> player?.pointsHandlers?.add(
                        Once(extension.value) { canSkip = true }
                    )
                    is Extension.SkipTime2 -> player?.pointsHandlers?.add(
                        Once(extension.value) { canClose = true }
                    )
                    is Extension.FiveSecondPoint -> player?.pointsHandlers?.add(
                        Once(5.toDouble()) { hitUrl(extension.value) }
                    )
                    is Extension.StartTime -> if (canGoTo) player?.pointsHandlers?.add(
                        Once(extension.value) { canGoToByLabel = true }
                    )
                    else -> { }
                }
            }
            // The listener is attached before playUrl so that state callbacks for the new URL
            // reach this item.
            player?.listener = this
            player?.playUrl(model.videoUrl)
            player?.seek(0.toDouble())
        }

        /**
         * Any playing-state callback, true or false, also clears the loading indicator.
         */
        override fun playerIsPlaying(player: PlayerLayerView, isPlaying: Boolean) {
            this.isPlaying = isPlaying
            isLoading = false
        }

        override fun volumeChanged(volume: Float) {
            omidSession.volumeChange(volume)
        }

        override fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState) {
            when (state) {
                PlayerState.ReadyToPlay -> {
                    // On the first ReadyToPlay for an adId, this fires CustomTracking and
                    // impression URLs, the start and creativeView events, and the OMID impression
                    // and media start. Every ReadyToPlay makes the view interactive.
                    if (lastAdId != model.adId) {
                        // Joins the CustomTracking URIs with the non-null impression strings
                        // parsed as URIs, and hits all of them exactly once for this adId.
                        val clicks =
                            model.extensions.mapNotNull {
                                if (it is Extension.CustomTracking) {
                                    it.value
                                } else {
                                    null
                                }
                            } +
                                    model.impression
                                        .mapNotNull { i ->
                                            if (i != null) {
                                                Uri.parse(i)
                                            } else {
                                                null
                                            }
                                        }
                        lastAdId = model.adId
                        clicks.forEach(::hitUrl)
                        tracer.impressionTracked(model.impression, model.extensions, "player_ready")
                        track(TrackingEvent.EventType.start)
                        track(TrackingEvent.EventType.creativeView)
                        omidSession.impression()
                        omidSession.mediaStart(
                            model.creativeDuration.toFloat(),
                            player.currentVolume
                        )
                    }
                    interactive = true
                }
                PlayerState.Buffering -> {
                    // Buffering shows the loading indicator only while nothing is playing, using
                    // the isPlaying value last reported by playerIsPlaying.
                    if (!isPlaying) {
                        isLoading = true
                    }
                    omidSession.bufferStart()
                }
                PlayerState.BufferFinished -> {
                    isLoading = false
                    omidSession.bufferFinish()
                }
                PlayerState.PlayedToTheEnd -> {
                    success()
                }
                PlayerState.Error -> {
                    error()
                }
                else -> { }
            }
        }

        override fun playerPlayTimeDidChange(player: PlayerLayerView, currentTime: Double, totalTime: Double) {
        }

        override fun playerLoadedTimeDidChange(player: PlayerLayerView, loadedDuration: Double, totalDuration: Double) {
        }

        override fun playerBitrateChanged(player: PlayerLayerView, oldBitrate: Double, newBitrate: Double) {
        }

        override fun resume() {
            track(TrackingEvent.EventType.resume)
            omidSession.resume()
            player?.play()
        }

        override fun pause() {
            track(TrackingEvent.EventType.pause)
            omidSession.pause()
            player?.pause()
        }

        override fun goto(goTocontext: VastViewGoToContext) {
            // Every goto needs canGoTo. A Label goto also needs canGoToByLabel, which stays false
            // until the StartTime point is reached when that extension is present.
            if (!canGoTo || (goTocontext == VastViewGoToContext.Label && !canGoToByLabel)) return
            showDialog(goTocontext)
        }

        /**
         * Ends play() with true but does not notify listeners itself. openAd sends adClosed before
         * calling this.
         */
        override fun close() {
            tracer.markUserCancelled()
            track(TrackingEvent.EventType.close)
            reset()
            launch { channel.send(true) }
        }

        /**
         * Hits every SkipAd URL, tears down, notifies adSkipped, and then releases play().
         */
        override fun skip() {
            tracer.markUserCancelled()
            track(TrackingEvent.EventType.skip)
            omidSession.skipped()
            model.extensions.filterIsInstance<Extension.SkipAd>().forEach { hitUrl(it.value) }
            reset()
            multicast.invoke { listener -> listener.adSkipped(this@VASTVideoView) }
            launch { channel.send(true) }
        }

        /**
         * Releases the player, finishes OMID and removes the overlay. After this, the
         * overlay-bound flag setters do nothing.
         */
        override fun reset() {
            player?.apply {
                pause()
                releasePlayer()
            }
            omidSession.finish()
            vastViewOverlay?.apply {
                setActionListener(null)
                this@VASTVideoView.removeView(view)
            }
            vastViewOverlay = null
            isPlaying = false
        }

        /**
         * Parses and hits every non-null error URL. It sends false to end play() and notifies
         * adFailed before tearing down.
         */
        fun error() {
            tracer.creativeStage(AdTraceStage.PLAYER_ERROR)
            model.errors.filterNotNull().forEach { hitUrl(Uri.parse(it)) }
            omidSession.finish()
            launch { channel.send(false) }
            multicast.invoke { listener -> listener.adFailed(this@VASTVideoView) }
            reset()
        }

        private fun clearOverlay() {
            vastViewOverlay?.apply {
                removeKebabMenu()
                setActionListener(null)
                isLoading(false)
                isPlaying(false)
                canGoto(false)
                canSkip(false)
                isInteractive(false)
                adLinkText(null)
                adTitleText(null)
                updateCounter(0.0, 0.0)
            }
        }

        /**
         * Listeners get onAdFinished before play() is released with true, and teardown follows.
         */
        private fun success() {
            tracer.creativeStage(AdTraceStage.COMPLETED)
            track(TrackingEvent.EventType.complete)
            multicast.invoke { listener -> listener.onAdFinished(this@VASTVideoView) }
            launch { channel.send(true) }
            reset()
        }

        fun track(type: TrackingEvent.EventType) {
            // Hits every tracking URL whose event type matches. The three quartile types are also
            // forwarded to OMID.
            model.trackingEvents.filter { it?.type == type }
                .mapNotNull { Uri.parse(it?.trackUrl) }
                .forEach {
                    hitUrl(it)
                }
            when (type) {
                TrackingEvent.EventType.firstQuartile -> omidSession.firstQuartile()
                TrackingEvent.EventType.midpoint -> omidSession.midpoint()
                TrackingEvent.EventType.thirdQuartile -> omidSession.thirdQuartile()
                else -> Unit
            }
        }

        /**
         * Written only by playerIsPlaying and reset(). Buffering handling reads it.
         */
        private var isPlaying: Boolean = false

        private fun openAd(goToContext: VastViewGoToContext) {
            // A Label goto first hits the AddClick extension URLs. All non-through click URLs are
            // hit in every case.
            if (goToContext == VastViewGoToContext.Label) {
                model.extensions.filterIsInstance<Extension.AddClick>()
                    .forEach { hitUrl(it.value) }
            }
            val firstNotThroughClick = model.videoClicks.filterNot { i ->
                i?.type == VideoClick.ClickType.through
            }
                .mapNotNull { it?.clickUrl }
            firstNotThroughClick.forEach { i -> hitUrl(i) }
            val throughClick = model.videoClicks.firstOrNull { i ->
                i?.type == VideoClick.ClickType.through
            }
                ?.clickUrl
            // Only the first through click is opened. The app's showUrlHandler is used when it is
            // set and the URI has a path; otherwise an ACTION_VIEW intent is used.
            throughClick?.let { click ->
                val caller = settings?.showUrlHandler
                omidSession.click()
                if (caller != null && click.path != null) {
                    caller.invoke(click.toString())
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = click
                    // If no activity can handle the intent, openAd returns here, so the ad is
                    // neither paused nor closed.
                    intent.resolveActivity(context.packageManager)
                        ?: return
                    context.startActivity(intent)
                }
                // A CloseAct extension with value true closes the ad after the click. Otherwise
                // playback is paused while the user is away.
                if (model.extensions.filterIsInstance(Extension.CloseAct::class.java)
                        .firstOrNull()?.value == true
                ) {
                    multicast.invoke { listener -> listener.adClosed(this@VASTVideoView) }
                    close()
                    return@let
                }
                pause()
            }
        }

        private fun showDialog(context: VastViewGoToContext) {
            // Without an adShowConfirmation callback nothing happens. A declined confirmation
            // resumes playback through onPlay().
            settings?.adShowConfirmation?.invoke {
                if (it) openAd(context)
                else this@VASTVideoView.onPlay()
            }
        }

        private fun hitUrl(uri: Uri) {
            // HTTPS is not forced when settings or forceHttps is unset.
            NetworkManagerImpl.touch(uri, settings?.forceHttps ?: false)
        }
    }

    private fun initKebabMenu(adTuneModel: AdTuneModel) {
        // Passes the first through-click URL to the kebab menu, or null if there is none.
        val adUrl = model.videoClicks.firstOrNull { it?.type == VideoClick.ClickType.through }
            ?.clickUrl
        vastViewOverlay?.addKebabMenu(adTuneModel, adUrl)
    }

    private fun updateCounter(current: Double, total: Double) {
        // Posted to Main because the Any point handler calls this on every player tick.
        launch(Dispatchers.Main) {
            vastViewOverlay?.updateCounter(current, total)
        }
    }

}
