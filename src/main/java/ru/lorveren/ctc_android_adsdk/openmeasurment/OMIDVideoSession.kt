/*
 * Wraps an Open Measurement (OMID) ad session for either an MRAID WebView or a native VAST video
 * view, and forwards playback and interaction events into it. Each start method builds a
 * configuration and context, registers the view, starts the session and reports it loaded. The
 * session and its event objects are kept in shared nullable fields. Every event method goes
 * through those fields, so calls made before a start, after finish, or after a failed start do
 * nothing. startVastSession calls finish first, so it replaces any earlier session.
 */
package ru.lorveren.ctc_android_adsdk.openmeasurment

import android.view.View
import android.webkit.WebView
import com.iab.omid.library.storiesshow.adsession.AdEvents
import com.iab.omid.library.storiesshow.adsession.AdSession
import com.iab.omid.library.storiesshow.adsession.AdSessionConfiguration
import com.iab.omid.library.storiesshow.adsession.AdSessionContext
import com.iab.omid.library.storiesshow.adsession.CreativeType
import com.iab.omid.library.storiesshow.adsession.ImpressionType
import com.iab.omid.library.storiesshow.adsession.Owner
import com.iab.omid.library.storiesshow.adsession.VerificationScriptResource
import com.iab.omid.library.storiesshow.adsession.media.InteractionType
import com.iab.omid.library.storiesshow.adsession.media.MediaEvents
import com.iab.omid.library.storiesshow.adsession.media.Position
import com.iab.omid.library.storiesshow.adsession.media.VastProperties
import ru.lorveren.ctc_android_adsdk.AdSdk
import ru.lorveren.interfaces.LoggerAdSdk
import ru.lorveren.models.VastVideoModel

class OMIDVideoSession(logger: LoggerAdSdk? = null) {
    /**
     * Null whenever no session is running; the two event fields below have the same lifetime.
     */
    private var currentSession: AdSession? = null
    private var adEvents: AdEvents? = null
    private var mediaEvents: MediaEvents? = null

    /**
     * Only adEvents is created here, so the media event methods record nothing for an MRAID
     * session.
     */
    fun startMraidSession(view: WebView, contentUrl: String) {
        val config = AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.HTML_DISPLAY,
            ImpressionType.BEGIN_TO_RENDER,
            Owner.NATIVE,
            Owner.NONE,
            false
        )
        val context = AdSessionContext.createHtmlAdSessionContext(
            AdSdk.partner,
            view,
            contentUrl,
            "",
        )
        val session = AdSession.createAdSession(config, context)
        session.registerAdView(view)

        currentSession = session
        adEvents = AdEvents.createAdEvents(session)

        session.start()

        adEvents?.loaded()
    }

    fun startVastSession(view: View, model: VastVideoModel, position: Position) {
        finish()
        // Without verification scripts no session is created. finish has already cleared the
        // fields, so later events are dropped.
        if (model.verifications.isEmpty()) {
            return
        }
        try {
            val verificationScriptResources = model.verifications
                .mapNotNull {
                    // All of a verification's params are joined into one string with the default
                    // ", " separator.
                    VerificationScriptResource.createVerificationScriptResourceWithParameters(
                        it.vendorKey,
                        it.url,
                        it.params.joinToString(),
                    )
                }
            val context = AdSessionContext.createNativeAdSessionContext(
                AdSdk.partner,
                AdSdk.OMID_JS_SERVICE_CONTENT,
                verificationScriptResources,
                model.videoUrl,
                ""
            )
            val config = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NATIVE,
                false,
            )
            val session = AdSession.createAdSession(config, context)
            session.registerAdView(view)

            currentSession = session
            adEvents = AdEvents.createAdEvents(session)
            mediaEvents = MediaEvents.createMediaEvents(session)

            session.start()

            // A skip offset makes the media skippable at that offset, converted to Float (5
            // becomes 5.0f). With no offset, the media is reported as non-skippable. Both cases
            // are marked autoplay at the given position.
            val properties = model.skipOffset?.let {
                VastProperties.createVastPropertiesForSkippableMedia(it.toFloat(), true, position)
            } ?: VastProperties.createVastPropertiesForNonSkippableMedia(true, position)

            adEvents?.loaded(properties)
        } catch (ex: Throwable) {
            // Any failure while building or starting the session is logged, and the partly built
            // state is cleared, so the exception never reaches the caller.
            android.util.Log.e("CTC_ADSDK_TAG", "Start session has error: ${ex.message}}")
            finish()
        }
    }

    /**
     * Each event method is a safe call and does nothing when the matching event object is absent.
     */
    fun impression() { adEvents?.impressionOccurred() }

    fun mediaStart(duration: Float, volumeLevel: Float) { mediaEvents?.start(duration, volumeLevel) }

    fun firstQuartile() { mediaEvents?.firstQuartile() }

    fun midpoint() { mediaEvents?.midpoint() }

    fun thirdQuartile() { mediaEvents?.thirdQuartile() }

    fun complete() { mediaEvents?.complete() }

    fun pause() { mediaEvents?.pause() }

    fun resume() { mediaEvents?.resume() }

    fun skipped() { mediaEvents?.skipped() }

    fun bufferStart() { mediaEvents?.bufferStart() }

    fun bufferFinish() { mediaEvents?.bufferFinish() }

    fun volumeChange(volumeLevel: Float) { mediaEvents?.volumeChange(volumeLevel) }

    fun click() { mediaEvents?.adUserInteraction(InteractionType.CLICK) }

    fun finish() {
        // The event objects are dropped before the session is finished. Calling finish again with
        // nothing active does nothing.
        mediaEvents = null
        adEvents = null
        currentSession?.finish()
        currentSession = null
    }
}
