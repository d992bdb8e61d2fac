/*
 * Drives a single ad playback for the advert screen and reports its outcome to screenBone. InitSdk
 * builds the SDK settings and an AdViewer with this view model as its listener, then starts
 * playback in viewModelScope. When the playback job ends, the coroutine runs the finish action
 * that onAdFinished stored, or treats the ad as closed by the user if none was stored. Errors go
 * straight to screenBone and the Horus controller, and telemetry from the SDK is routed to
 * analytics and Sentry.
 */
package com.ctc.media.stories_android.features.advert

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.core.services.horus.controllers.HorusController
import com.ctc.media.stories_android.core.services.horus.scopes.AdvertHorusScope
import com.ctc.media.stories_android.extensions.toAnalyticsEvent
import com.ctc.media.stories_android.extensions.toSentryEvent
import com.ctc.media.stories_android.features.advert.AdvertScreenContract.Event
import com.ctc.media.stories_android.features.advert.AdvertScreenContract.State
import com.ctc.media.stories_android.features.advert.overlay.StoriesAdSdkOverlay
import io.sentry.Sentry
import kotlinx.coroutines.launch
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.tracing.AdTelemetry
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.telemetry.TelemetryEvent
import ru.lorveren.telemetry.TelemetryHub
import ru.lorveren.telemetry.TelemetrySink

class AdvertScreenViewModel(
    private val screenBone: AdvertScreenBone,
    private val analyticService: AnalyticService
) : MviViewModel<Event, State, AdvertScreenContract.Effect>(), AdViewListener {

    /**
     * Null until InitSdk runs, so cancel and CloseScreenByUser do nothing with it before then.
     */
    private var adViewer: AdViewer? = null

    private val horusScope = AdvertHorusScope(
        di = screenBone.di,
        streamingSessionId = screenBone.streamingSessionId
    )

    private val controller = HorusController(screenBone.di, horusScope)

    // Set when the ad finishes; run after the playback job completes.
    private var advertFinishAction: (suspend () -> Unit)? = null

    /**
     * Filters telemetry by event name: the two failure names go to both Sentry and analytics, the
     * other two names only to analytics, and any other name is dropped.
     */
    private val storiesAdvertTelemetrySink = object : TelemetrySink {
        override suspend fun receive(event: TelemetryEvent) {
            when (event.name) {
                "impression_tracked" -> {
                    analyticService.post(event = event.toAnalyticsEvent())
                }
                "impression_missed" -> {
                    Sentry.captureEvent(event.toSentryEvent())
                    analyticService.post(event = event.toAnalyticsEvent())
                }
                "document_loaded" -> {
                    analyticService.post(event = event.toAnalyticsEvent())
                }
                "document_request_failed" -> {
                    Sentry.captureEvent(event.toSentryEvent())
                    analyticService.post(event = event.toAnalyticsEvent())
                }
                else -> {}
            }
        }
    }

    private val telemetryHub = TelemetryHub(
        configuration = AdTelemetry.configuration(listOf(storiesAdvertTelemetrySink))
    )

    override fun setInitialState(): State = State()

    override fun onAdFinished(view: AdView) {
        // The result is stored rather than reported here, so screenBone hears of it only after
        // playAd's job has joined; the lambda clears itself after it runs.
        advertFinishAction = {
            handleAddWasFinishedResult(adMeta = view.getMeta())
            advertFinishAction = null
        }
    }

    /**
     * Reports immediately; because no finish action is stored on this path, the playback coroutine
     * also calls closeScreenByUserHandle once the job ends.
     */
    override fun onAdError(view: AdView) {
        val throwable = Throwable(
            "Advert screen error ---> advertUrl:${screenBone.advertConfig.advertUrl} "
        )
        screenBone.onPlaybackError()
        controller.adError(throwable)
    }

    fun cancel() {
        adViewer?.cancel()
    }

    override fun handleEvents(event: Event) {
        when (event) {
            is Event.InitSdk -> {
                // Container and context are passed as references to the event's members, so the
                // SDK reads them from this event whenever it asks.
                val settings = ComplexSettings(
                    getContainer = event::container,
                    contextProvider = event::context,
                    getVastTemplate = {
                        StoriesAdSdkOverlay(event.context).apply {
                            // A new overlay is built on each template request and sized to fill
                            // its parent.
                            view.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    },
                )

                adViewer = AdViewer(
                    adSettings = settings,
                    url = screenBone.advertConfig.advertUrl,
                    adDelegate = this,
                    telemetry = telemetryHub,
                )
                viewModelScope.launch {
                    // If adViewer or the returned job is null, the join is skipped and the next
                    // line runs at once.
                    adViewer?.playAd()?.join()
                    // With no stored finish action, for example after cancel or an error, the
                    // outcome is reported as a user close.
                    advertFinishAction?.invoke() ?: run { closeScreenByUserHandle() }
                }
            }
            is Event.CloseScreenByUser -> {
                adViewer?.cancel()
                closeScreenByUserHandle()
            }
            is Event.ChangeProgress -> {
                // Positional copy: it sets the first two State properties, in declaration order,
                // to false and the message.
                setState { copy(false, event.progressMessage) }
            }
        }
    }

    private fun closeScreenByUserHandle() {
        screenBone.advertWasClosedByUser()
    }

    private fun handleAddWasFinishedResult(adMeta: AdMeta) {
        screenBone.advertWasFinishedWithAdMeta(adMeta = adMeta)
    }
}
