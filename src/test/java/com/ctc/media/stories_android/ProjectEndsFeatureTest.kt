/*
 * Drives playback beyond a project's episodes. The info button opens the trailer screen, and both
 * its watch button and its back arrow return to the project. A project with one episode that plays
 * to its end moves on to the recommendations and then to the first recommended project. Each test
 * opens its project with openProject on a fresh AppHost, and playback time passes by idling the
 * main looper.
 */
package com.ctc.media.stories_android

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Where a project leads beyond its episodes: its trailer and, at its end, the recommendations.
 * Apart from ProjectFeatureTest, whose default subtitle language test fails once another project
 * has played in the same process.
 */
@RunWith(AndroidJUnit4::class)
class ProjectEndsFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun theInfoButtonPlaysTheProjectsTrailerAndLeadsBackToIt() {
        // Project 3 has a trailer; the info button heads the player's controls.
        val app = AppHost().launch().throughFirstRun().openProject(3)
        app.overlayButton(0)
        app.idleUntil { app.shows("TrailerFragment") }
        // 3199 is project 3's trailer track. Its player-config request and its stream show that
        // the trailer actually plays.
        app.idleUntil { requested("GET /media/3199.mpd") }
        assertTrue(requested("GET /api/private/v1/tracks/3199/player-config/DASH"))
        app.click("Смотреть")
        app.idleUntil { !app.shows("TrailerFragment") }
        assertTrue(app.shows("ProjectFragment"))
        // The trailer's tool bar leads back to the project too, by its back arrow (its first icon).
        app.overlayButton(0)
        // The trailer is opened again to test the second way back. Waiting for the watch label
        // ensures the tool bar is there before its first icon is clicked.
        app.waitFor("Смотреть")
        app.click { app.iconButtons("TrailerFragment").first() }
        app.idleUntil { !app.shows("TrailerFragment") }
        assertTrue(app.shows("ProjectFragment"))
    }

    @Test
    fun theLastEpisodeEndsOnTheRecommendations() {
        // Project 5 has one episode, which plays to its end: a minute of the player's clock, in
        // half-second steps.
        val app = AppHost().launch().throughFirstRun().openProject(5)
        // 150 steps of 500 ms give 75 s of looper time, enough for the one-minute episode with
        // room to spare. Idling stops once the recommendations show, and the short real sleep
        // between steps gives work off the main thread real time to keep up.
        repeat(150) { if (!app.shows("RecommendationFragment")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).also { Thread.sleep(20) } }
        app.idleUntil { app.shows("RecommendationFragment") }
        // The recommendations screen must have fetched its list from the viewing-recommendations
        // endpoint.
        assertTrue(requested("GET /api/private/v1/user/viewing-recommendations"))
        // Once "Смотреть"'s countdown ends, the first recommendation opens: project 1, the first
        // one not yet watched.
        app.idleUntil { !app.shows("RecommendationFragment") }
        assertEquals(1, app.openedProject())
    }
}
