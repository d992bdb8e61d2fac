/*
 * Opens the feed tab by deep link after the first run and checks playback and the page's side
 * buttons. The player should request each item's stream in turn as the pager moves, and like,
 * favourite and share should send the expected requests or intent. openFeed is the shared entry
 * point for every test. It waits until the feed fragment is shown with its buttons laid out, so
 * the tests' index-based lookups find them.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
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

/** The feed tab ("for you"), from the app's start, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class FeedFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private fun openFeed() = AppHost().launch().throughFirstRun().apply {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://feed")))
        // More than one icon button means the page's controls have been composed, so later lookups
        // by index do not land on an empty list.
        idleUntil { shows("FeedFragment") && iconButtons("FeedFragment").size > 1 }
    }

    @Test
    fun theFeedPlaysItsPagesOneAfterAnother() {
        val app = openFeed()
        // The player opens the stream of the stand-in's first feed item (project 1's first track).
        app.idleUntil { requested("GET /media/1101.mpd") }
        assertTrue(requested("GET /api/private/v2/feed"))
        assertTrue(requested("GET /media/1101.mpd"))

        // The next page of v2/feed (an item a page) comes while the first is shown; the pager then
        // scrolls to it as a swipe does.
        app.idleUntil {
            // runCatching turns a missing pager node, or a ScrollToIndex action that throws, into
            // a false result. idleUntil then keeps retrying until the scroll to index 1 goes
            // through.
            runCatching {
                app.nodes("FeedFragment").first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(1)
            }.isSuccess
        }
        // Stream 2101 is project 2's first track, which is the second feed item.
        app.idleUntil { requested("GET /media/2101.mpd") }
        assertTrue(requested("GET /media/2101.mpd"))
    }

    @Test
    fun anItemIsLikedFavouritedAndSharedFromTheFeed() {
        val app = openFeed()
        // The page's buttons, top to bottom: like, favourite, sound, all episodes, share.
        app.click { app.sideButtons("FeedFragment")[0] }
        app.idleUntil { requested("POST /api/private/v1/user/likes") }
        // The regex allows an optional space after the colon, so the check holds however the JSON
        // body is spaced. The like is recorded against track 1101, while the favourite below is
        // recorded against project 1.
        assertTrue(requested("POST /api/private/v1/user/likes", Regex(""""track_id": ?1101""")))

        app.click { app.sideButtons("FeedFragment")[1] }
        app.idleUntil { requested("POST /api/private/v1/user/favorites") }
        // The \b stops project_id 1 from matching 10, 11 and so on.
        assertTrue(requested("POST /api/private/v1/user/favorites", Regex(""""project_id": ?1\b""")))

        app.click { app.sideButtons("FeedFragment")[4] }
        // The shadow activity records the started chooser intent. The chooser's wrapped
        // EXTRA_INTENT carries the text that is shared.
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("https://links.media.example/share/"))
    }
}
