/*
 * Runs the app through its first run and then checks the catalog tab. A slider tile and a shelf
 * poster each open their project, a viewing entry sent through the SDK surfaces in a row on the
 * next launch, and the guide's tab hints appear one after another. Each test starts a fresh
 * AppHost and checks which project opened or which requests BackendStandIn recorded.
 * BackendStandIn is started once before the class and stopped once after it.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import com.ctc.media.sdk.StoriesSdk
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.annotation.Config

/** The catalog tab, from the app's start, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class CatalogFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aTileOpensItsProject() {
        val app = AppHost().launch().throughFirstRun()
        // The first tile of the stand-in's slider is project 1.
        app.click("Тайна старого маяка")
        assertEquals(1, app.openedProject())
    }

    @Test
    fun theShelfOpensItsProjectsAndTheAllProjectsGridIsLoaded() {
        val app = AppHost().launch().throughFirstRun()
        app.waitFor("Популярное")
        // The shelf's posters (projects 1 to 5), left to right, below the slider's taller tiles.
        fun shelf() = app.nodes("CatalogFragment")
            .filter { SemanticsActions.OnClick in it.config && it.size.height in 150..300 }.sortedBy { it.boundsInRoot.left }
        // Waits for at least two posters, because the click takes index 1. The height range
        // 150..300, at the fixed 411 by 891 dp screen that @Config sets, keeps out the taller
        // slider tiles. Sorting by left edge makes index 1 the second poster, which is project 2.
        app.idleUntil { shelf().size > 1 }
        app.click { shelf()[1] }
        assertEquals(2, app.openedProject())
        // The grid of all projects is not checked on screen; only its recorded request shows that
        // it was loaded.
        assertTrue(requested("GET /api/private/v1/projects"))
    }

    @Test
    fun continueWatchingOffersTheLastEpisodeWatchedAndOpensIt() {
        val first = AppHost().launch().throughFirstRun()
        val sdk = first.di.instance<StoriesSdk>()
        // The history is written straight through the SDK's repository. getOrThrow fails the test
        // at once if that call failed, rather than letting the later click time out.
        runBlocking { sdk.repositores.userViewingHistoryRepository.sendTrackAsViewingHistory(2, 2101).getOrThrow() }
        // The next start goes straight to the catalog.
        val app = AppHost().launch()
        // The row's label is the title of project 2, whose track 2101 was just recorded.
        app.click("КУХНЯ НА ДВОИХ")
        assertEquals(2, app.openedProject())
    }

    @Test
    fun theGuideHintsAtTheFeedTabAndThenAtTheRewardsTab() {
        AppHost().launch().throughFirstRun()
        // The first launch only completes the first run, so the guide's hints are checked on this
        // second launch.
        val app = AppHost().launch()
        app.waitFor(app.activity.getString(R.string.onboarding_feed_tab_hint))
        // The rewards hint must not show yet, because the guide gives one hint at a time. The
        // second hint follows only once the feed tab is opened by the deep link below.
        assertFalse(app.activity.getString(R.string.onboarding_rewards_tab_hint) in app.texts())
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://feed")))
        app.waitFor(app.activity.getString(R.string.onboarding_rewards_tab_hint))
    }
}
