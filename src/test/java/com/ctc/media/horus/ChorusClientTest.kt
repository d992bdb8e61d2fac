/*
 * Tests ChorusClient's V2 contract against an in-process HttpServer bound to a free loopback port.
 * The handler records each request's Authorization header and body in posted, answers with the
 * code held in status, and blocks on the answer latch first, so a test can add events while a send
 * is still in flight. The client's buffer is read from the SharedPreferences file it writes.
 * awaitPosts polls both the request count and that buffer before a test flushes and compares the
 * track ids of each request.
 */
package com.ctc.media.horus

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.horus.models.ConfigUpdateRate
import com.ctc.media.horus.models.ContractVersion
import com.ctc.media.horus.models.HorusEventName
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.models.NetworkType
import com.ctc.media.horus.models.Size
import com.ctc.media.horus.models.VideoType
import com.ctc.media.horus.network.DefaultNetLayerV2
import com.ctc.media.horus.services.ChorusClient
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChorusClientTest {

    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private val posted = CopyOnWriteArrayList<Pair<String?, String>>()
    /**
     * Volatile because the handler thread reads it; any value other than 200 makes the server send
     * the error body.
     */
    @Volatile private var status = 200
    /** The server answers once this is counted down; a test that holds its answers sets its own. */
    @Volatile private var answer = CountDownLatch(0)

    /**
     * Port 0 lets the OS choose a free port, which is read back later through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/public/v1/events") { exchange ->
            // Chosen before the request is counted: a test that changes it on seeing the request changes the next answer.
            val status = status
            val body = if (status == 200) "{}" else """{"message":"busy"}"""
            posted += exchange.requestHeaders.getFirst("Authorization") to exchange.requestBody.readBytes().decodeToString()
            // The default latch has count 0, so this returns at once; a test that sets a latch of
            // 1 keeps the request open until it counts down.
            answer.await()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Sent with every answer, including 200 answers.
            exchange.responseHeaders.add("Retry-After", "120")
            // body.length equals the byte count only because both bodies are ASCII.
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Declared after server because Kotlin runs property initializers in order, and baseUrl reads
     * the port the server has already bound.
     */
    private val client = ChorusClient(
        context = ApplicationProvider.getApplicationContext(),
        contractVersion = ContractVersion.V2(
            DefaultNetLayerV2(
                baseUrl = "http://127.0.0.1:${server.address.port}",
                authorizationHeaderValue = { "token-1" },
                authErrorHandler = { null },
            )
        ),
        configUpdateRate = ConfigUpdateRate.Never,
    )

    /**
     * Builds a VIDEO_ERROR event whose fields the first test expects under contract names, e.g.
     * trackId 5 becomes "5" and the two-level exception becomes the first lines of debug_info.
     */
    private fun event(trackId: Int) = HorusEventV2(
        name = HorusEventName.VIDEO_ERROR,
        userId = "user-7",
        exception = IllegalStateException("outer", RuntimeException("root")),
        trackId = trackId,
        videoType = VideoType.VIDEO,
        viewPortSize = Size(1080, 1920),
        videoSessionId = "session-1",
        networkType = NetworkType.WIFI,
        playerVersion = "1.8.0",
        deviceId = "device-1",
        hacks = null,
        appMetricaDeviceId = null,
        horusEventNum = 3,
        audioRendition = null,
        subtitles = null,
        horusEventNumberIncrementer = {},
    )

    @Test
    fun anEventCarriesItsParametersUnderTheContractNames() {
        val parameters = event(5).parameters
        assertEquals("video_error", event(5).name)
        assertEquals("user-7", parameters["user_id"])
        assertEquals("5", parameters["track_id"])
        assertEquals("1080", parameters["viewport_width"])
        assertEquals("wifi", parameters["network_type"])
        assertEquals("session-1", parameters["videosession_id"])
        assertEquals("3", parameters["event_num"])
        // Lowercased, so the check does not depend on the case the value uses.
        assertEquals("""["widevine"]""", parameters["drm_supported"]!!.lowercase())
        // The cause chain is expected outer first, then root, then a "---" separator line.
        assertEquals(listOf("java.lang.IllegalStateException: outer", "java.lang.RuntimeException: root", "---"),
            parameters["debug_info"]!!.lines().take(3))
    }

    /** The client's buffer: its events as the app's own preferences file holds them. */
    private val buffered
        get() = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("HORUS_EVENTS_DB", Context.MODE_PRIVATE)
            .getString("HORUS_EVENTS", null)?.let { Json.parseToJsonElement(it).jsonArray.size } ?: 0

    /** Waits until the server has had [count] requests and the client's buffer holds [left] events. */
    private fun awaitPosts(count: Int, left: Int) {
        // A one-minute deadline, and the failing check reports the counts it saw, so a hang shows
        // where it stopped.
        val end = System.currentTimeMillis() + 60_000
        // Both conditions are needed, because a request can be recorded before the client updates
        // its buffer.
        while (posted.size < count || buffered != left) {
            check(System.currentTimeMillis() < end) { "${posted.size} requests, $buffered events buffered" }
            Thread.sleep(20)
        }
    }

    /**
     * One list of track ids per request, in request order, read from
     * events[].event_params.track_id in each body.
     */
    private val postedTrackIds
        get() = posted.map { (_, body) ->
            Json.parseToJsonElement(body).jsonObject["events"]!!.jsonArray
                .map { it.jsonObject["event_params"]!!.jsonObject["track_id"]!!.jsonPrimitive.content }
        }

    @Test
    fun aBufferedEventIsSentOnceWithTheBearerToken() = runBlocking {
        // Holds back the server's first answer so the client's send stays in flight.
        answer = CountDownLatch(1)
        client.send(event(1))
        // One request is seen and the event is still buffered while its answer is held.
        awaitPosts(1, left = 1)
        // Put while the loop's send waits for its answer, event 2 waits in the buffer for the flush.
        client.send(event(2))
        answer.countDown()
        // After the answer, event 1 is expected to leave the buffer and event 2 to remain, with
        // still only one request recorded.
        awaitPosts(1, left = 1)
        client.flush()

        // Two separate requests are expected, [1] then [2], so event 2 did not join the request
        // already in flight.
        assertEquals(listOf(listOf("1"), listOf("2")), postedTrackIds)
        assertEquals("Bearer token-1", posted[0].first)
        client.stop()
    }

    @Test
    fun anEventStaysBufferedWhileTheServerIsUnavailable() = runBlocking {
        // The first request gets 503, and the event is expected to stay buffered.
        status = 503
        client.send(event(1))
        awaitPosts(1, left = 1)
        status = 200
        client.flush()

        // Event 1 is posted twice: once to the 503 answer and again on flush.
        assertEquals(listOf(listOf("1"), listOf("1")), postedTrackIds)
        client.stop()
    }
}
