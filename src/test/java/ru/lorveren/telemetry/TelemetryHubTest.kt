/*
 * Plain JUnit tests of TelemetryHub, configured with one sink that keeps every delivered event,
 * one hook that keeps each scope snapshot as it finishes, and one global attribute. Scopes are
 * opened with push and closed with pop or scoped. Each test calls flush before asserting, so
 * everything pushed and captured has reached the sink and hook. The lists are concurrent ones, so
 * they can be appended from whatever thread delivery runs on.
 */
package ru.lorveren.telemetry

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TelemetryHubTest {

    private val events = CopyOnWriteArrayList<TelemetryEvent>()
    private val finished = CopyOnWriteArrayList<ScopeSnapshot>()

    private val hub = TelemetryHub(
        TelemetryConfiguration(
            sinks = listOf(object : TelemetrySink {
                override suspend fun receive(event: TelemetryEvent) {
                    events += event
                }
            }),
            hooks = listOf(object : ScopeHook {
                override fun scopeWillFinish(scope: ScopeSnapshot): List<ScopeEffect> {
                    finished += scope
                    return emptyList()
                }
            }),
            globalAttributes = mapOf("app" to "stories".telemetry),
        )
    )

    /**
     * single fails the test if no scope, or more than one, of that kind finished.
     */
    private fun finishedScope(kind: String) = finished.single { it.kind == kind }

    @Test
    fun anEventCarriesTheAttributesOfItsWholeScopePath() = runBlocking {
        hub.push("session", key = "s1", attributes = mapOf("user" to "u1".telemetry))
        hub.push("ad", key = "a1")
        hub.capture("impression", attributes = mapOf("slot" to 2.telemetry))
        hub.flush()

        val event = events.single()
        assertEquals(ScopeReference(id = "ad#a1", kind = "ad"), event.scope)
        // Scope IDs are kind#key, and the path runs from the outermost scope to the innermost.
        assertEquals(listOf("session#s1", "ad#a1"), event.path.map { it.id })
        // The event carries the global attribute, those of every scope on its path, and derived
        // ones such as session_id and scope_kind.
        assertEquals("stories", event["app"]!!.stringValue)
        assertEquals("u1", event["user"]!!.stringValue)
        assertEquals("session#s1", event["session_id"]!!.stringValue)
        assertEquals(TelemetryValue.Integer(2), event["slot"])
        assertEquals("ad", event["scope_kind"]!!.stringValue)
    }

    @Test
    fun finishingAParentAbandonsItsOpenChildrenFirst() = runBlocking {
        hub.push("session", key = "s1")
        hub.push("ad", key = "a1")
        hub.pop("session")
        hub.flush()

        // Popping session with ad still open finishes ad first, as abandoned, and records the
        // parent's finish status.
        assertEquals(listOf("ad", "session"), finished.map { it.kind })
        assertEquals(ScopeStatus.ABANDONED, finishedScope("ad").status)
        assertEquals("ok", finishedScope("ad").attributes["parent_finish_status"]!!.stringValue)
        assertEquals(ScopeStatus.ABANDONED, finishedScope("session").children.single().status)
    }

    @Test
    fun scopedRecordsErrorsAndCancellationsAndRethrows() = runBlocking {
        // scoped rethrows, so runCatching keeps the test going; an exception gives ERROR with its
        // message, and a CancellationException gives CANCELLED with none.
        runCatching { hub.scoped("load", key = "1") { throw IllegalStateException("broken") } }
        runCatching { hub.scoped("load", key = "2") { throw CancellationException("left") } }
        hub.flush()

        // Destructuring takes the first two snapshots in finishing order.
        val (failed, cancelled) = finished
        assertEquals(ScopeStatus.ERROR, failed.status)
        assertEquals("broken", failed.attributes["error_message"]!!.stringValue)
        assertEquals(ScopeStatus.CANCELLED, cancelled.status)
        assertNull(cancelled.attributes["error_message"])
    }

    @Test
    fun aCaptureFulfilsTheExpectationsOfTheScopeAndItsParents() = runBlocking {
        hub.push("ad", key = "a1")
        hub.expect("seen", eventName = "impression")
        hub.expect("heard", eventName = "sound")
        hub.push("creative", key = "c1")
        hub.capture("impression")
        hub.pop("ad")
        hub.flush()

        val ad = finishedScope("ad")
        // The capture in the creative child also fulfils its parent ad's expectation; the
        // unmatched one stays Pending with its event name.
        assertEquals(ExpectationState.Fulfilled, ad.expectations["seen"])
        assertEquals(ExpectationState.Pending("sound"), ad.expectations["heard"])
        assertEquals(1, ad.facts["impression"])
    }

    @Test
    fun aCaptureWithNoOpenScopeIsReportedAsMissingContext() = runBlocking {
        hub.capture("orphan")
        hub.flush()

        val event = events.single()
        // A capture with no open scope becomes a warning event that names the lost operation.
        assertEquals("telemetry_context_missing", event.name)
        assertEquals(TelemetryLevel.WARNING, event.level)
        assertTrue(event["operation"]!!.stringValue!!.contains("orphan"))
    }
}
