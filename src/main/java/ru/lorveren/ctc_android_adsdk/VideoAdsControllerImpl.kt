/*
 * Drives video ad playback for a player: it listens to player lifecycle and progress callbacks
 * and, on each event, launches the matching roll that initialize parsed from JSON. The pre, pause
 * and post rolls come straight from the model, while mid and sponsor rolls fire from time
 * triggers. Each roll becomes a RollAds, which builds viewers for commercial and programmatic
 * URLs, plays them in turn under its own supervisor job and reports the count of played ads to the
 * player. While a roll plays, the player's canPlay is false and a black loader container covers
 * the inline view; both are restored when the current roll ends. Until initialize runs, model is
 * null and the four lifecycle handlers return at once.
 */
package ru.lorveren.ctc_android_adsdk

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.random.nextUInt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lorveren.core.DelayedArray
import ru.lorveren.core.MulticastDelegate
import ru.lorveren.core.delayed
import ru.lorveren.ctc_android_adsdk.adSettings.AdLoadingOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastSettings
import ru.lorveren.ctc_android_adsdk.tracing.AdSessionTrace
import ru.lorveren.ctc_android_adsdk.tracing.AdSlot
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.ctc_android_adsdk.view.OncePrecise
import ru.lorveren.ctc_android_adsdk.view.TrackAction
import ru.lorveren.interfaces.AdControllerDelegate
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.Player
import ru.lorveren.interfaces.PlayerListener
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.BasicRollDescription
import ru.lorveren.models.DomainAdModel
import ru.lorveren.models.HssAdModel
import ru.lorveren.models.RollItemType
import ru.lorveren.models.RollType
import ru.lorveren.models.RollURLItem
import ru.lorveren.models.SirenAdModel
import ru.lorveren.telemetry.TelemetryHub

@OptIn(InternalAdApi::class)
internal class VideoAdsControllerImpl(
    player: Player,
    adSettings: AdSettings,
    telemetry: TelemetryHub?,
) : PlayerListener, AdController, AdViewListener  {

    internal val tracer = AdTracer(telemetry)

    /**
     * The player itself is added here in init, so onAdControllerReady and other delegate calls
     * reach it.
     */
    private val listeners = MulticastDelegate<AdControllerDelegate>()
    private val prValue = Random.nextUInt()


    var adSettings: AdSettings = adSettings
    internal val player = player
    private var model: DomainAdModel? = null
    /**
     * Holds the roll that is playing now; playConcreteRollType compares against it to tell whether
     * a newer roll has replaced its own before restoring the player.
     */
    private var rollAd: RollAds? = null
    /**
     * The setter releases the previous trace before storing the new value, so assigning null in
     * cancel or a new session in initialize ends the old one.
     */
    private var session: AdSessionTrace? = null
        set(value) {
            field?.release()
            field = value
        }

    /**
     * Two-way wiring: this controller receives player events, and the player receives controller
     * delegate calls.
     */
    init {
        player.listeners.addDelegate(this)
        listeners.addDelegate(player)
    }

    /**
     * One-shot time triggers for mid and sponsor points; initialize appends to this list and never
     * clears it, so a second initialize adds a second set of triggers.
     */
    private val timeTokens: MutableList<TrackAction> = mutableListOf()

    override fun playerWillStartPlaying() {
        // Only the preroll passes forceBlock = true, so the player is blocked and the loader shown
        // before the roll's own setup begins.
        playBasicRoll(RollType.preroll, model?.preRoll ?: return, forceBlock = true)
    }

    override fun playerWillPause() {
        playBasicRoll(RollType.prepauseroll, model?.prePauseRoll ?: return, forceBlock = false)
    }

    override fun playerWillContinue() {
        playBasicRoll(RollType.pauseroll, model?.pauseRoll ?: return, forceBlock = false)
    }

    override fun playerDidEndPlaying() {
        playBasicRoll(RollType.postroll, model?.postRoll ?: return, forceBlock = false)
    }

    override fun playerPlayed(timeFromStart: Double) {
        // The playback position feeds the triggers from initialize, and these triggers are the
        // only route to mid and sponsor rolls.
        timeTokens.process(timeFromStart)
    }

    override fun cancel() {
        // Cancels the running roll, and the session setter releases its trace.
        rollAd?.cancel()
        session = null
    }

    @Throws(Exception::class)
    override fun initialize(initData: Any, jsonPath: String?) {
        // Accepts text or UTF-8 bytes; any other type throws before any state changes.
        val json = when {
            initData is String -> initData
            initData is ByteArray -> String(initData, Charsets.UTF_8)
            else -> throw UnsupportedOperationException()
        }
        val model = getAdModel(json)
        // Each mid point becomes a trigger that plays that point's URLs and promo, capped by the
        // limit shared by the whole mid roll.
        val midPoints = model.midRoll.rollData.map {
            OncePrecise(it.point, 1.0) {
                playPointedRoll(
                    RollType.midroll,
                    it.preparedUrls,
                    it.promoUrl,
                    model.midRoll.limit
                )
            }
        }
        timeTokens += midPoints
        val sponsorPoints = model.sponsorRoll.rollData.map {
            OncePrecise(it.point, 1.0) {
                playPointedRoll(
                    RollType.sponsorroll,
                    it.preparedUrls,
                    it.promoUrl,
                    model.sponsorRoll.limit
                )
            }
        }
        timeTokens += sponsorPoints
        // Listeners get every trigger point, mid points first and then sponsor points; for example
        // mid [300, 600] and sponsor [60] give [300, 600, 60].
        listeners.invoke { listener ->
            listener.onAdControllerReady(this, model.midRoll.rollData.map { it.point } + model.sponsorRoll.rollData.map { it.point })
        }
        this.model = model

        session = tracer.startSession(model)
    }

    /**
     * Tries the Siren format first. Any exception, including one thrown while applying
     * placeholders, falls back to the Hss format, and a failure there propagates out of
     * initialize.
     */
    private fun getAdModel(json: String): DomainAdModel {
        return try {
            val model = Gson().fromJson(json, SirenAdModel::class.java)

            val preRoll = model.data.config?.ad?.preRoll
            val bumperAd = model.data.config?.ad?.bumperAd

            // A payload holding both a preroll and a bumper ad is only logged; parsing continues.
            if (preRoll != null && bumperAd != null) {
                adSettings.loggerAdSdk?.logError(
                    """
                    preRoll = $preRoll
                    bumperAd = $bumperAd
                """.trimIndent()
                )
            }

            model.toDomainModelWithPlaceHolders(adSettings.placeHolders.invoke())
        } catch (e: Exception) {
            Gson().fromJson(json, HssAdModel::class.java).toDomainModel()
        }
    }

    private fun playBasicRoll(rollType: RollType, rollDescription: BasicRollDescription, forceBlock: Boolean) {
        // Runs on GlobalScope, so the roll is not tied to the caller's lifetime; only
        // RollAds.cancel stops it.
        GlobalScope.launch {
            runBasicRoll(rollDescription, this@VideoAdsControllerImpl, rollType, forceBlock)
        }
    }

    private fun playPointedRoll(rollType: RollType, urls: List<RollURLItem>, promoUrl: String?, limit: Int) {
        // Pointed rolls never force a block up front, but playConcreteRollType still sets canPlay
        // to false while the roll plays.
        GlobalScope.launch {
            playRollType(
                urls, rollType,
                promoUrl = promoUrl,
                limit = limit,
                forceBlock = false
            )
        }

    }

    @OptIn(InternalAdApi::class)
    override fun refresh() {
        this.rollAd?.restoreState()
    }

    override fun onAdFinished(view: AdView) {
        // Called once per finished view; the player learns of each ad end, separately from the
        // block-level adBlockFinished call.
        player.adFinished(true)
    }

    override fun onAdError(view: AdView) {
        super<AdViewListener>.onAdError(view)
    }

    private var adRollViewContainer: FrameLayout? = null
    private var adLoadingOverlay: AdLoadingOverlay? = null


    /**MARK: Показ лоадера при проигрывании блока*/

    private suspend fun showLoader() {
        // This check runs before the switch to Main only to skip the switch when the loader is
        // already shown.
        if (adRollViewContainer != null) return
        // With no inline view there is no loader, but the roll still plays.
        val container = adSettings.inlineView.invoke() ?: return
        val context = container.context

        withContext(Dispatchers.Main) {
            // The check is repeated on Main because two coroutines can both pass the first check
            // before either creates the container.
            if (adRollViewContainer != null) return@withContext
            // A custom overlay exists only for VastSettings; otherwise the default loading layout
            // is inflated with the container as its parent for layout params.
            adLoadingOverlay = (adSettings as? VastSettings)?.adLoadingOverlayProducer?.invoke()

            adRollViewContainer = FrameLayout(context)
            adRollViewContainer?.setBackgroundColor(Color.BLACK)
            val loadingView = adLoadingOverlay?.view ?: LayoutInflater
                .from(context)
                .inflate(R.layout.view_loading, container, false)
            adRollViewContainer?.addView(loadingView)
            container.addView(adRollViewContainer)
            adLoadingOverlay?.startLoadingAnimation()
        }
    }

    /**MARK: Сокрытие лоадера при завершении блока*/

    private suspend fun hideLoader() {
        if (adRollViewContainer == null) return
        withContext(Dispatchers.Main) {
            // Removes the container from whatever parent it has, so this works even if the inline
            // view has changed since showLoader.
            val container = adRollViewContainer?.parent as? ViewGroup
            container?.removeView(adRollViewContainer)
            adLoadingOverlay?.endLoadingAnimation()
            adRollViewContainer = null
        }
    }

    internal suspend fun playRollType(urls: List<RollURLItem>, rollType: RollType, promoUrl: String?, limit: Int, forceBlock: Boolean) {
        // Each guard returns without touching canPlay or the loader: the player refused, the limit
        // is 0, or there is nothing to play.
        if (!player.shouldStartAd()) return
        if (limit == 0) return
        if (!rollHasContent(urls, promoUrl)) return

        if (forceBlock) {
            player.canPlay = false
            showLoader()
        }

        playConcreteRollType(urls, rollType, promoUrl, limit)

        // rollAd here is the field, which may already hold a newer roll. If that roll is still
        // active, its own cleanup restores the player; otherwise this call unblocks it.
        if (forceBlock && rollAd?.playAsync()?.isActive != true) {
            hideLoader()
            player.canPlay = true
        }
    }

    private fun rollHasContent(urls: List<RollURLItem>, promoUrl: String?): Boolean {
        // For example, a blank promo and URLs ["", " "] give false, while one non-blank URL gives
        // true.
        if (!promoUrl.isNullOrBlank()) return true
        return urls.any { it.url.isNotBlank() }
    }

    private suspend fun playConcreteRollType(urls: List<RollURLItem>, rollType: RollType, promoUrl: String?, limit: Int) {
        // The replaced roll's coroutine resumes from join, sees a different rollAd and leaves the
        // loader and canPlay to the new roll.
        rollAd?.cancel()
        val rollAd = RollAds(urls, rollType, promoUrl, limit, adSettings)
        this.rollAd = rollAd

        val blockTrace = tracer.startBlock(rollType, limit, urls.size)
        player.canPlay = false
        showLoader()
        // The first playAsync call creates and starts the lazy deferred; later calls return the
        // same one, so join waits for this roll to finish or be cancelled.
        rollAd.playAsync().join()
        blockTrace.finish(rollAd.playAsync().isCancelled)
        // Only the roll still stored in the field may hide the loader and unblock the player.
        if (this.rollAd === rollAd) {
            hideLoader()
            player.canPlay = true
        }
    }

    /**
     * One roll's playback. Its coroutines run under a SupervisorJob, so one failed child does not
     * cancel its siblings, and cancel tears down the check, the current viewer and that job.
     */
    inner class RollAds (val urls: List<RollURLItem>, val rollType: RollType, val promoUrl: String?, val limit: Int, val settings: AdSettings) {

        var currentViewer: AdViewer? = null


        /**
         * The index is the position within the filtered list, not within the roll's full URL list.
         * Custom query params are merged into every URL, and the slot kind is the item type's name
         * or "unknown".
         */
        internal fun makeViewers(items: List<RollURLItem>): DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Triple<AdViewer, RollURLIndex, AdURL>> {
            return items.mapIndexed { index, item ->
                val updatedUrl = replaceUriParameter(item.url, settings.customQueryParams.invoke())
                val adSlotName = item.type?.name ?: "unknown"
                val adSlot = AdSlot(kind = adSlotName, index = index)

                Triple(AdViewer(settings, updatedUrl, this@VideoAdsControllerImpl, rollType, tracer, adSlot), index, updatedUrl)
            }.delayed.map {
                settings.adLoadingCallback?.invoke(rollType,it.second, it.third)

                it
            }
        }

        /**
         * Built lazily from non-empty commercial URLs only.
         */
        internal val comViewers: DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Triple<AdViewer, RollURLIndex, AdURL>> by lazy {
            makeViewers(urls.filter { it.type == RollItemType.com && it.url.isNotEmpty() })
        }

        /**
         * For each viewer, marks it as currentViewer, then starts prepare and play and pairs their
         * results. Cancellation is rethrown so cancel stops the pipe; any other error becomes
         * (null, failure), which callers treat as a failed ad with a banner.
         */
        fun DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Triple<AdViewer, RollURLIndex, AdURL>>.makePlayers(scope: CoroutineScope) =
            this.map {
                val viewer = it.first.also {
                    currentViewer = it
                }

                scope.async {
                    val check = viewer.prepareAd()
                    val play = viewer.playAd()
                    try {
                        check.await() to play.await()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        null to Result.failure<Unit>(e)
                    }
                }
            }

        internal val progViewers: DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Triple<AdViewer, RollURLIndex, AdURL>> by lazy {
            makeViewers(urls.filter { it.type == RollItemType.prog && it.url.isNotEmpty() })
        }

        internal val checkers: DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Deferred<AdMeta?>> by lazy {
            checkersOf(this)
        }

        /**
         * Awaited in playDeferred before the pipe's decisions; a VastAdMeta result decides whether
         * the roll is exclusive.
         */
        val check: Deferred<AdMeta?>? by lazy {
            checkOf(this)
        }

        /**
         * Parent of every coroutine this roll starts, so cancelling it stops all of them.
         */
        private val deferredJob: CompletableJob = SupervisorJob()
        val deferredContext: CoroutineContext = Dispatchers.IO + deferredJob

        /**
         * The callback returns false once a programmatic ad with real meta plays successfully, and
         * true for failures or NoBannerMeta. For example, comCount 1 and one success give 2.
         */
        internal suspend fun playProgAd(progPlayers: DelayedArray<Triple<AdViewer, RollURLIndex, AdURL>, Deferred<Pair<AdMeta?, Result<Unit>>>>, comCount: Int): Int {
            var count = comCount
            pipeAsync(progPlayers, deferredContext) {
                @Suppress("UnnecessaryVariable")
                val meta = it.first
                if (meta !is NoBannerMeta) {
                    if (it.second.isSuccess) {
                        count ++
                        return@pipeAsync false
                    }
                }

                return@pipeAsync true
            }.await()

            return count
        }


        /**
         * For a commercial ad with a banner that plays successfully, count rises by one. With
         * limit 3 and a non-exclusive roll, the pipe continues until the third success; with an
         * exclusive roll, it stops after the first. Failed ads continue the pipe without counting.
         */
        private val playDeferred: Deferred<Unit> by lazy {
            CoroutineScope(deferredContext).async {
                val comPlayers = comViewers.makePlayers(this)
                val meta = check?.await()
                var count = 0
                val isExclusive = (meta as? VastAdMeta)?.isExclusive ?: false
                pipeJobAsync(comPlayers, deferredContext) {
                    val itemMeta = it.first
                    if (itemMeta !is NoBannerMeta) {
                        if (it.second.isSuccess) {
                            count++
                            // an exclusive ad plays alone
                            return@pipeJobAsync !(isExclusive && count == 1) && count < limit
                        }
                        return@pipeJobAsync true
                    }
                    // no commercial banner: fill the slot with programmatic ads
                    count = playProgAd(progViewers.makePlayers(this@async), count)
                    return@pipeJobAsync count < limit
                }.await()
                // The promo plays only for an exclusive roll with a non-null promo URL, in the
                // PROMO slot and with no roll type.
                promoUrl.takeIf { isExclusive }?.let { promo ->
                    AdViewer(settings, promo, this@VideoAdsControllerImpl, null, tracer, AdSlot.PROMO).playAd()?.await()
                }
                // The player gets the final count after the commercial and programmatic ads and
                // the promo are done.
                player.adBlockFinished(count)
            }
        }

        fun playAsync(): Deferred<Unit> {
            return playDeferred
        }

        fun cancel() {
            // Cancels in order: the meta check, the viewer on screen, every child under the
            // supervisor, and then the play deferred itself.
            check?.cancel()
            currentViewer?.cancel()
            deferredJob.cancel()
            playDeferred.cancel()
        }

        @InternalAdApi
        fun restoreState() = currentViewer?.restoreAd()
    }
}
