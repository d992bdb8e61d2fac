/*
 * Tests AdViewer end to end against a local HTTP server that serves VAST documents by path and
 * records the name of every /track/ path requested. Media requests hang, so the test drives
 * playback itself. It waits for a PlayerLayerView with a listener in the container, sends it
 * player states, and runs its time-point handlers for a given second. The Russian qualifier fixes
 * the language of the countdown text. Every wait keeps draining the main looper, since the
 * assertions depend on work posted to it.
 */
package ru.lorveren.ctc_android_adsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.Deferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.interfaces.adstate.VastAdMeta

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class AdViewerTest {

    /**
     * Server handler threads append while the test thread reads, hence a concurrent list.
     */
    private val hits = CopyOnWriteArrayList<String>()
    /**
     * Port 0 asks the system for a free port; create binds at once, so base can read the real port
     * before start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}"

    /**
     * One linear ad of 20 seconds, skippable after 5, whose tracking URLs end in the event name,
     * so a recorded hit equals its event name.
     */
    private fun inline(id: String) = """<VAST version="3.0"><Ad id="$id"><InLine>
        <AdTitle>Coins</AdTitle>
        <Impression><![CDATA[$base/track/impression]]></Impression>
        <Error><![CDATA[$base/track/error]]></Error>
        <Creatives><Creative><Linear skipoffset="00:00:05">
          <Duration>00:00:20</Duration>
          <TrackingEvents>
            ${listOf("creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip")
                .joinToString("") { """<Tracking event="$it"><![CDATA[$base/track/$it]]></Tracking>""" }}
          </TrackingEvents>
          <MediaFiles><MediaFile type="video/mp4" width="720" height="1280" bitrate="900"><![CDATA[$base/media/ad.mp4]]></MediaFile></MediaFiles>
        </Linear></Creative></Creatives>
      </InLine></Ad></VAST>"""

    private val documents = mapOf(
        "/vast/inline" to inline("inline-1"),
        "/vast/wrapper" to """<VAST version="3.0"><Ad id="w"><Wrapper>
            <VASTAdTagURI><![CDATA[$base/vast/inline]]></VASTAdTagURI>
            <Impression><![CDATA[$base/track/wrapper-impression]]></Impression>
            </Wrapper></Ad></VAST>""",
        "/vast/empty" to """<VAST version="3.0"></VAST>""",
        "/vast/broken" to "this is not an ad",
    )

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            if (path.startsWith("/track/")) hits += path.removePrefix("/track/")
            if (path.startsWith("/media/")) Thread.sleep(30_000) // the video never arrives: the test plays the player's part
            val body = (documents[path] ?: "").toByteArray()
            // To HttpServer a length of 0 means a chunked body of any length and -1 means no body.
            // So the empty body of tracking and unknown paths goes out as -1, and a document goes
            // out with its exact byte count.
            exchange.sendResponseHeaders(200, body.size.toLong().coerceAtLeast(-1).let { if (it == 0L) -1 else it })
            exchange.responseBody.use { it.write(body) }
        }
        // A pool rather than the default single dispatcher thread, so a media request sleeping 30
        // seconds does not hold up tracking hits.
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The container is the activity's content view; the viewer is expected to add its views there
     * and remove them when done.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val events = mutableListOf<String>()
    private val listener = object : AdViewListener {
        override fun onAdFinished(view: AdView) {
            events += "finished"
        }
        override fun onAdError(view: AdView) {
            events += "error"
        }
    }

    private fun viewer(path: String) =
        AdViewer(ComplexSettings(getContainer = { container }, contextProvider = { activity }), "$base$path", listener)

    /**
     * Up to 500 rounds of draining the main looper and sleeping 10 ms, so about five seconds plus
     * the work run, before failing with timed out.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Polls rather than suspending, so the main looper keeps running on this thread while the
     * deferred finishes; getCompleted is reached only once isCompleted is true.
     */
    private fun <T> Deferred<T>.awaitDone(): T {
        awaitUntil { isCompleted }
        return getCompleted()
    }

    private fun ViewGroup.find(predicate: (View) -> Boolean): View? {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (predicate(child)) return child
            (child as? ViewGroup)?.find(predicate)?.let { return it }
        }
        return null
    }

    private fun player(): PlayerLayerView {
        // Waits for the listener too, since every test calls listener!! on the returned view.
        awaitUntil { (container.find { it is PlayerLayerView } as? PlayerLayerView)?.listener != null }
        return container.find { it is PlayerLayerView } as PlayerLayerView
    }

    private fun PlayerLayerView.reach(seconds: Double) {
        // Acts as reaching a playback time: each handler processes the seconds, only those
        // returning true are kept, and the main looper then applies what they posted.
        pointsHandlers = ArrayList(pointsHandlers.filter { it.process(seconds) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int): TextView = container.findViewById(id)!!

    @Test
    fun aWatchedAdHitsEachTrackingUrlOnceAndFinishes() {
        val play = viewer("/vast/inline").playAd()
        val player = player()
        assertEquals(View.GONE, text(R.id.skipAd).visibility)

        player.listener!!.playerStateDidChanged(player, PlayerState.ReadyToPlay)
        awaitUntil { hits.containsAll(listOf("impression", "start", "creativeView")) }

        // 6 s passes both the 5 s skip offset and a quarter of the 20 s duration, and 20 - 6 gives
        // the 14 seconds left on the countdown.
        player.reach(6.0)
        awaitUntil { "firstQuartile" in hits }
        assertEquals(View.VISIBLE, text(R.id.skipAd).visibility)
        assertEquals("14 секунд", text(R.id.countdownText).text.toString())

        player.reach(21.0)
        player.listener!!.playerStateDidChanged(player, PlayerState.PlayedToTheEnd)
        assertTrue(play.awaitDone().isSuccess)
        awaitUntil { "complete" in hits }
        // Reaching 21 s after 6 s must still hit each quartile and complete exactly once.
        assertEquals(listOf(1, 1, 1, 1), listOf("firstQuartile", "midpoint", "thirdQuartile", "complete").map { event -> hits.count { it == event } })
        assertEquals(listOf("finished"), events)
        assertEquals(0, container.childCount)
    }

    @Test
    fun aWrapperIsFollowedToItsAdAndBothImpressionsAreHit() {
        val viewer = viewer("/vast/wrapper")
        // prepareAd follows the wrapper to the inline ad and reports it as non-exclusive VAST.
        assertEquals(VastAdMeta(isExclusive = false), viewer.prepareAd().awaitDone())
        viewer.playAd()
        val player = player()
        player.listener!!.playerStateDidChanged(player, PlayerState.ReadyToPlay)
        awaitUntil { hits.containsAll(listOf("impression", "wrapper-impression")) }
    }

    @Test
    fun skippingTheAdHitsTheSkipUrlAndEndsIt() {
        val play = viewer("/vast/inline").playAd()
        val player = player()
        player.listener!!.playerStateDidChanged(player, PlayerState.ReadyToPlay)
        player.reach(6.0)
        text(R.id.skipAd).performClick()

        assertTrue(play.awaitDone().isSuccess)
        awaitUntil { "skip" in hits }
        assertFalse("complete" in hits)
        // A skip ends playAd successfully, but it hits no complete URL and tells the listener
        // nothing.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun aPlayerErrorHitsTheErrorUrl() {
        val play = viewer("/vast/inline").playAd()
        val player = player()
        player.listener!!.playerStateDidChanged(player, PlayerState.Error)

        assertTrue(play.awaitDone().isSuccess)
        awaitUntil { "error" in hits }
        // Without ReadyToPlay there is no impression; playAd still completes successfully.
        assertFalse("impression" in hits)
    }

    @Test
    fun anEmptyOrBrokenDocumentIsNoBanner() {
        for (path in listOf("/vast/empty", "/vast/broken")) {
            val viewer = viewer(path)
            assertEquals(NoBannerMeta, viewer.prepareAd().awaitDone())
            assertTrue(viewer.playAd().awaitDone().isSuccess)
        }
        assertNull(container.find { it is PlayerLayerView })
        assertEquals(emptyList<String>(), hits)
    }
}
