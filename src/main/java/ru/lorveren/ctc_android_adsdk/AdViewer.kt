/*
 * Runs one ad attempt as a chain of lazily started coroutines: preprocessing yields a content
 * provider, then its data and view are prepared, its meta is read, the view is attached and
 * played, and cleanup runs last. None of these steps starts until `prepareAd`, `playAd`,
 * `restoreAd`, `cancel` or another step first touches it, and each step runs at most once per
 * instance. The steps share `tracer` and `attempt`, which record stages and the final outcome.
 * `prepareAd` stops after the meta step, while `playAd` runs the whole chain through view removal.
 */
package ru.lorveren.ctc_android_adsdk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.video.AdViewerPreProcessorImpl
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.tracing.AdAttemptTrace
import ru.lorveren.ctc_android_adsdk.tracing.AdSlot
import ru.lorveren.ctc_android_adsdk.tracing.AdTraceStage
import ru.lorveren.ctc_android_adsdk.tracing.AdTracer
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.ctc_android_adsdk.view.VASTHolderView
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.models.RollType
import ru.lorveren.telemetry.TelemetryHub
import ru.lorveren.telemetry.telemetry

class AdViewer : CoroutineScope {

    private var adDelegate: AdViewListener? = null
    val adSettings: AdSettings
    val url: String
    val rollType: RollType?

    // Tracing of the current ad attempt.
    internal var tracer: AdTracer
    internal var attempt: AdAttemptTrace

    /**
     * Constructor for creating class instance.
     * @param adSettings Interface for advertising parameters configuration.
     */
    constructor(
        adSettings: AdSettings,
        url: String = "",
        rollType: RollType? = null,
        telemetry: TelemetryHub? = null
    ) {
        this.adSettings = adSettings
        this.url = url
        this.rollType = rollType
        this.tracer = AdTracer(telemetry)
        // Declares the attempt with no slot; the internal constructor runs this body first and
        // then replaces both `tracer` and `attempt`.
        this.attempt = tracer.declareAttempt(url, slot = null)
        // Fall back to the default confirmation when the host supplied none.
        this.adSettings.adShowConfirmation = adSettings.adShowConfirmation
            ?: this.getContext()?.let(::getDefaultImplementation)
    }

    /**
     * Constructor for creating class instance.
     * @param adSettings Interface for advertising parameters configuration.
     * @param adDelegate Interface for ad events.
     */
    constructor(
        adSettings: AdSettings,
        url: String = "",
        adDelegate: AdViewListener,
        rollType: RollType? = null,
        telemetry: TelemetryHub? = null
    ) : this(adSettings, url, rollType, telemetry) {
        this.adDelegate = adDelegate
    }

    /**
     * Constructor that uses the given [tracer] and declares the attempt for [slot].
     */
    internal constructor(
        adSettings: AdSettings,
        url: String,
        adDelegate: AdViewListener,
        rollType: RollType?,
        tracer: AdTracer,
        slot: AdSlot
    ) : this(adSettings, url, adDelegate, rollType, null) {
        this.tracer = tracer
        this.attempt = tracer.declareAttempt(url, slot)
    }

    /**
     * Blocks run on IO unless they switch to another dispatcher. With the supervisor job, one
     * failed child does not cancel the scope, but any step that awaits a failed step rethrows its
     * error.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Awaits data first; `dataDeferred` itself awaits preprocessing, so the provider is ready by
     * the next line. With a null provider, `prepare` is skipped and the stage is still recorded.
     */
    internal val viewDeferred: Deferred<AdView?> by lazy {
        async {
            val data = dataDeferred.await()
            val adProvider = preprocessDeferred.await()
            val adView = adProvider?.adView()

            // Attach the tracer to the view before prepare.
            (adView as? VASTHolderView)?.tracer = tracer

            // Multicast callback to adDelegate.
            adDelegate?.let { adDelegate ->
                adView?.multicast?.addDelegate(adDelegate)
            }

            // Prepare view on Main thread.
            withContext(Dispatchers.Main) {
                adView?.prepare(data, rollType, adSettings)
            }
            tracer.stage(AdTraceStage.VIEW_PREPARED)
            adView
        }
    }

    /**
     * The first step of the chain, and the point where the attempt is started.
     */
    internal val preprocessDeferred: Deferred<AdContentProvider<*>?> by lazy {
        async {
            attempt.start()
            // Wait 5 seconds for ad preprocessing.
            val preprocessResult = withTimeoutOrNull(timeMillis = 5 * 1000L) {
                // Without an inline view there is no context, so the block yields null just as a
                // timeout would.
                val context = getContext() ?: return@withTimeoutOrNull null
                val preProcessor = AdViewerPreProcessorImpl(context, adSettings, tracer)

                // Return ad provider.
                preProcessor.preprocess(url)
            }

            // A null result can come from the 5000 ms timeout, from a missing context or from
            // `preprocess` itself. It is traced as a timeout discard only while a context exists.
            if (preprocessResult == null) {
                // No result although the context is still available.
                if (getContext() != null) tracer.documentDiscardedByTimeout()
            }
            preprocessResult
        }
    }

    /**
     * Resolves to null when there is no provider or no data; otherwise it awaits the provider's
     * own deferred data.
     */
    internal val dataDeferred: Deferred<Any?> by lazy {
        async {
            val adProvider = preprocessDeferred.await()
            val data = adProvider?.getData()
            data?.await()
        }
    }

    /**
     * Awaiting the view first means `prepare` has finished before the meta is requested. A missing
     * provider or a null meta both become `NoBannerMeta`, and only the meta's class name is
     * traced.
     */
    internal val stateDeferred: Deferred<AdMeta> by lazy {
        async(Dispatchers.Main) {
            viewDeferred.await()
            val adProvider = preprocessDeferred.await()
            val meta = adProvider?.getMeta()?.await() ?: NoBannerMeta
            tracer.stage(
                AdTraceStage.META_READY,
                mapOf("meta" to (meta::class.java.simpleName).telemetry)
            )
            meta
        }
    }

    /**
     * Attaches the view only when there is a banner. When there is none, or when `inlineView()` is
     * null, nothing is added.
     */
    internal val prePlayDeferred: Deferred<AdView?> by lazy {
        async {
            val meta = stateDeferred.await()
            val view = viewDeferred.await()
            // Add to view only when banner is available.
            if (meta is NoBannerMeta) return@async null
            adSettings.inlineView().let { adViewContainer ->
                withContext(Dispatchers.Main) {
                    adViewContainer?.addView(view as View)
                }
            }
            view
        }
    }

    /**
     * Track start playing state.
     */
    internal val playDeferred: Deferred<Unit> by lazy {
        // No playback when there is no banner or no view.
        async {
            val meta = stateDeferred.await()
            val view = prePlayDeferred.await()
            if (meta !is NoBannerMeta) {
                view?.play()
            }
        }
    }

    /**
     * Waits for the whole chain to finish and turns its outcome into a `Result`.
     */
    private val postPlayDeferred: Deferred<Result<Unit>> by lazy {
        async {
            try {
                try {
                    val meta = stateDeferred.await()
                    // The status is fixed from the meta before playback, and `finish` runs only
                    // after `playDeferred` completes.
                    val resultStatus = if (meta is NoBannerMeta) "no_banner" else "success"
                    val meta2 = playDeferred.await()
                    attempt.finish(resultStatus)
                    Result.success(meta2)
                } catch (e: CancellationException) {
                    attempt.cancelledByHost()
                    throw e
                } catch (e: Throwable) {
                    attempt.failed(e)
                    adSettings.loggerAdSdk?.logError(e.message ?: "Play ad error")
                    Result.failure(e)
                }
            } finally {
                // `NonCancellable` lets the view be detached even when this coroutine was
                // cancelled.
                withContext(NonCancellable) { removeView() }
            }
        }
    }

    /**
     * Play prepared ad (banner or video).
     */
    fun playAd(): Deferred<Result<Unit>> {
        // Every call returns the same deferred. The first call starts the full chain, from
        // preprocessing through removal.
        return postPlayDeferred
    }

    /**
     * Prepare prepared ad (banner or video).
     */
    fun prepareAd(): Deferred<AdMeta> {
        // Starts preprocessing, data, view preparation and meta, but not attachment or playback.
        return stateDeferred
    }

    /**
     * Restore prepared ad (banner or video).
     */
    fun restoreAd() {
        // Moves an already prepared view into the current inline container and plays it again. It
        // does nothing if there is no view.
        launch(Dispatchers.Main) {
            val view = viewDeferred.await() ?: return@launch
            // Remove view from parent.
            (view as? View)?.let { adView ->
                val parent = adView.parent
                (parent as? ViewGroup)?.removeView(adView)
            }
            // Add view to current parent.
            adSettings.inlineView()?.let { parent ->
                parent.addView(view as View)
            }
            view.play()
        }
    }

    /**
     * Cancel prepared ad (banner or video).
     */
    fun cancel() {
        // The cancellation is recorded before any coroutine runs. A view still in progress is
        // cancelled, so later steps that await it fail with cancellation. A finished view is
        // released instead.
        attempt.cancelledByHost()
        launch(Dispatchers.Main) {
            when {
                !viewDeferred.isCompleted -> viewDeferred.cancel()
                else -> viewDeferred.await()?.release()
            }
        }
    }

    /**
     * Null whenever `adSettings` has no inline view, which disables preprocessing and the default
     * confirmation.
     */
    internal fun getContext(): Context? {
        return adSettings.inlineView()?.context
    }

    /**
     * Returns a function that receives the host's callback and shows the default confirmation
     * dialog with it.
     */
    private fun getDefaultImplementation(context: Context): ((Boolean) -> Unit) -> Unit {
        return { onConfirmed ->
            DefaultAdShowConfirmation(context).showConfirmation(onConfirmed)
        }
    }

    /**
     * Awaits the prepared view, then detaches it on Main. It does nothing if the view is not an
     * Android `View` or has no parent.
     */
    internal suspend fun removeView() {
        val view = viewDeferred.await() as? View
        withContext(Dispatchers.Main) {
            view?.parent?.let { (it as? ViewGroup)?.removeView(view) }
        }
    }
}
