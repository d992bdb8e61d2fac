/*
 * Opens project 1 by deep link and checks the player's requests. These are the season track lists,
 * the player config and stream of the first episode, the viewing-history report after ten seconds,
 * and the subtitle files for a chosen episode and language. openProject waits for the first
 * episode's stream, so each test starts with playback under way. The last test instead sets the
 * profile's language first and opens the project afterwards.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The project screen, from a link to project 1, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class ProjectFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private fun openProject() = AppHost().launch().throughFirstRun().apply {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://project?projectId=1")))
        // The player opens the first episode's stream.
        idleUntil { requested("GET /media/1101.mpd") }
    }

    @Test
    fun aProjectPlaysItsFirstEpisodeAndRecordsItsViewing() {
        openProject()
        // Project 1 has seasons 11 and 12, and the track lists of both must have been requested,
        // not only the first one's.
        assertTrue(requested("GET /api/private/v1/seasons/11/tracks") && requested("GET /api/private/v1/seasons/12/tracks"))
        assertTrue(requested("GET /api/private/v1/tracks/1101/player-config/DASH"))
        assertTrue(requested("GET /media/1101.mpd"))
        // An episode watched for ten seconds goes to the viewing history.
        BackendStandIn.idleUntil(20_000) { requested("PUT /api/private/v2/users/viewing-history", Regex(""""track_id": ?1101""")) }
        assertTrue(requested("PUT /api/private/v2/users/viewing-history", Regex(""""track_id": ?1101""")))
    }

    @Test
    fun anEpisodeChosenAmongAllEpisodesBecomesTheCurrentOne() {
        val app = openProject()
        // Overlay button 3 opens the list of all episodes, and the click on 2 then picks track
        // 1102.
        app.overlayButton(3)
        app.idleUntil { app.shows("EpisodesFragment") }
        app.click("2")
        // The player loads the subtitles of the current episode only (the next one's stream is
        // prepared beforehand).
        app.idleUntil { requested("GET /media/1102.ru.vtt") }
        assertTrue(requested("GET /media/1102.ru.vtt"))
    }

    @Test
    fun subtitlesAreChosenForTheProject() {
        val app = openProject()
        // Waiting on the file name confirms which language's subtitle track the player loaded.
        app.waitFor("1101.ru.vtt")
        // The side buttons must exist before the icon buttons are read, so that last() is not
        // taken from a partly composed list.
        app.idleUntil { app.sideButtons("ProjectFragment").isNotEmpty() }
        // The language button sits at the end of the timeline.
        app.click { app.iconButtons("ProjectFragment").last() }
        app.click("English")
        app.waitFor("1101.en.vtt")
    }

    @Test
    fun theDefaultSubtitleLanguageChosenInTheProfileIsShown() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Субтитры")
        app.idleUntil { app.shows("SubtitleLanguageFragment") }
        app.click("English")
        app.click("ВЫБРАТЬ")
        // A project opened afterwards starts with the chosen language's subtitles.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://project?projectId=1")))
        app.waitFor("1101.en.vtt")
    }
}
