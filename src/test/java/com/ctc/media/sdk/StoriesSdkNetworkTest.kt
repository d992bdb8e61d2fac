/*
 * Runs StoriesSdk against an in-process HttpServer that records each request's path, query,
 * Authorization header and Platform header in hits. Replies come first from the scripted queues,
 * one entry per matching request, and otherwise from fixed routes. guest-auth returns a token
 * pair, MAIN containers returns one container with next page token "2" (or an empty page when
 * page_token=2 is asked for), and anything else returns a 404 error body. The tests cover paging,
 * signing in again after a 401, error bodies and restoring a session.
 */
package com.ctc.media.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.sdk.network.getApiError
import com.ctc.media.sdk.projects.models.dto.containers.models.ScreenType
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesSdkNetworkTest {

    private data class Hit(val path: String, val query: String?, val auth: String?, val platform: String?)

    private val hits = CopyOnWriteArrayList<Hit>()
    /**
     * Replies for the coming container requests, taken in order; once the queue is empty the fixed
     * reply applies.
     */
    private val scripted = java.util.concurrent.ConcurrentLinkedQueue<Pair<Int, String>>()
    /**
     * Replies for the coming guest-auth requests, consumed the same way.
     */
    private val scriptedSignIns = java.util.concurrent.ConcurrentLinkedQueue<Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Returned as the access token by every unscripted sign-in; tests compare Authorization with
     * "Bearer " followed by this value.
     */
    private val token = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiIxIiwidWlkIjoidTEiLCJpc2ciOnRydWUsImV4cCI6NDEwMjQ0NDgwMCwiaWF0IjoxNzAwMDAwMDAwfQ.c2ln"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            hits += Hit(path, exchange.requestURI.query, exchange.requestHeaders.getFirst("Authorization"), exchange.requestHeaders.getFirst("Platform"))
            // Scripted entries are checked before the fixed routes, so each entry replaces exactly
            // one matching reply.
            val (status, body) = if (path.endsWith("/containers") && scripted.isNotEmpty()) scripted.poll()!!
            else if (path.endsWith("/guest-auth") && scriptedSignIns.isNotEmpty()) scriptedSignIns.poll()!! else when {
                path.endsWith("/guest-auth") -> 200 to """{"data":{"access_token":"$token","refresh_token":"r1"}}"""
                path.endsWith("/screens/MAIN/containers") && exchange.requestURI.query?.contains("page_token=2") == true ->
                    200 to """{"data":[],"meta":{"next_page_token":null}}"""
                path.endsWith("/screens/MAIN/containers") ->
                    200 to """{"data":[{"id":7,"type":"container","attributes":{"description":"","type":"PROJECT_SET","screen_id":1,"title":"Popular","order_position":0,"is_active":true,"endpoint":{"method":"GET","path":"/api/private/v1/containers/7/tiles","params":[]}}}],"meta":{"next_page_token":"2"}}"""
                else -> 404 to """{"errors":[{"status":"404","title":"Not found","details":"$path","code":404}]}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // A cached thread pool lets the server handle several requests at the same time.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        // Set in init, before any test builds a StoriesSdk, so the SDK sends its requests to this
        // server.
        System.setProperty("stories.backend", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun guestSignInThenPagedContainersCarryTheSessionHeaders() = runBlocking {
        val sdk = signedIn()

        // A null page token asks for the first page.
        val first = sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null)
        assertEquals("Popular", first.data.single().attributes.title)
        // Passing back next_page_token "2" brings the empty second page.
        val second = sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, first.meta?.nextPageToken)
        assertTrue(second.data.isEmpty())

        val containerHits = hits.filter { it.path.endsWith("/containers") }
        assertEquals(2, containerHits.size)
        // Both requests must carry the bearer token and Platform ANDROID; the hit list serves as
        // the failure message.
        assertTrue(containerHits.toString(), containerHits.all { it.auth == "Bearer $token" && it.platform == "ANDROID" })
        assertTrue(containerHits[1].query!!.contains("page_token=2"))
    }

    private suspend fun signedIn(): StoriesSdk {
        val sdk = StoriesSdk(context = ApplicationProvider.getApplicationContext(), authRequiredAction = {})
        assertTrue(sdk.initWithUserId("u1").isSuccess)
        // Waits until the session is published, not just until init returns.
        withTimeout(5_000) { sdk.sessionService.sessionFlow.filterNotNull().first() }
        return sdk
    }

    @Test
    fun anExpiredSessionSignsTheGuestInAgainAndReplaysTheRequestOnce() = runBlocking {
        val sdk = signedIn()
        // Queues one 401 for the next containers call.
        scripted += 401 to """{"errors":[{"status":"401","title":"Unauthorized","details":"expired","code":401}]}"""

        val page = sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null)

        assertEquals("Popular", page.data.single().attributes.title)
        // After the 401 a second guest-auth is expected, and the container request is replayed
        // once (two hits), with the page coming from the fixed reply.
        assertEquals(2, hits.count { it.path.endsWith("/guest-auth") })
        assertEquals(2, hits.count { it.path.endsWith("/containers") })
    }

    @Test
    fun aFailedRecoverySignInLeavesTheNextSignInWorking() = runBlocking {
        val sdk = signedIn()
        scripted += 401 to """{"errors":[{"status":"401","title":"Unauthorized","details":"expired","code":401}]}"""
        // The recovery sign-in gets 503, so the call must fail.
        scriptedSignIns += 503 to """{"errors":[{"status":"503","title":"Unavailable","details":"down","code":503}]}"""
        assertTrue(runCatching { sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null) }.isFailure)

        // The next sign-in gets the fixed reply and is expected to succeed, and so is the
        // container request after it.
        assertTrue(sdk.initWithUserId("u1").isSuccess)
        assertEquals("Popular", sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null).data.single().attributes.title)
    }

    @Test
    fun anErrorBodyReachesTheCallerAsTheApiErrorItHolds() = runBlocking {
        val sdk = signedIn()
        // A 417 with an error body, which the caller is expected to receive inside a
        // StoriesOperationException.
        scripted += 417 to """{"errors":[{"status":"417","title":"Previous episode first","details":"buy 3 first","code":417}]}"""

        val failure = runCatching { sdk.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null) }.exceptionOrNull()

        val apiError = (failure as com.ctc.media.sdk.network.resources.StoriesOperationException).getApiError()
        assertEquals(417, apiError?.code)
        assertEquals("Previous episode first", apiError?.title)
        // Only the first sign-in is counted, because a 417 does not lead to signing in again.
        assertEquals(1, hits.count { it.path.endsWith("/guest-auth") })
    }

    @Test
    fun aKeptSessionRestoredInANewSdkIsUsedWithoutSigningInAgain() = runBlocking {
        // The serialized session of an SDK that has just signed in.
        val kept = signedIn().session!!.serialize()
        val restored = StoriesSdk(context = ApplicationProvider.getApplicationContext(), authRequiredAction = {})

        assertTrue(restored.restoreSession(kept).isSuccess)
        restored.repositores.containersRepository.getContainerByType(ScreenType.MAIN, null)

        // Only the first SDK's sign-in is counted, so the restored SDK sent the kept token without
        // signing in.
        assertEquals(1, hits.count { it.path.endsWith("/guest-auth") })
        assertEquals("Bearer $token", hits.last { it.path.endsWith("/containers") }.auth)
    }
}
