/*
 * Checks the viewing-history feature against BackendStandIn. Three tracks are sent as watched:
 * 1101, then 2101, then 1103 of project 1 again. The list must then show one row per project,
 * holding its latest episode, newest first. A custom episodeBadge renders "title: number" as plain
 * text, so the ": " substring picks out exactly the rows. The router records openProject calls,
 * and a click on the first clickable node must open project 1 at track 1103.
 */
package com.ctc.media.sdk.viewinghistory

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureCustomization
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureRouter
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryContentCustomization
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The viewing history the project screen sends, listed in the profile, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewingHistoryFeatureTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    /**
     * An empty compose rule supplies node queries and waitUntil over content that the test sets
     * itself on a Robolectric activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLastEpisodeOfEachProjectIsListedNewestFirstAndOpensItsProject() {
        val sdk = BackendStandIn.signedInSdk("history-user")
        // The sends run in order, and getOrThrow makes a failed send fail the test before the
        // screen opens. The last send makes project 1 the most recent.
        runBlocking {
            val history = sdk.repositores.userViewingHistoryRepository
            history.sendTrackAsViewingHistory(1, 1101).getOrThrow()
            history.sendTrackAsViewingHistory(2, 2101).getOrThrow()
            history.sendTrackAsViewingHistory(1, 1103).getOrThrow()
        }
        val opened = mutableListOf<Pair<Int, Int>>()
        val feature = sdk.features.viewingHistory {
            router = object : ViewingHistoryFeatureRouter {
                override fun openProject(projectId: Int, trackId: Int) {
                    opened += projectId to trackId
                }

                override fun presentErrorDialog(onRepeat: () -> Unit) = Unit
            }
            customization = ViewingHistoryFeatureCustomization(
                contentCustomization = ViewingHistoryContentCustomization(
                    episodeBadge = { BasicText("${it.projectTitle}: ${it.trackNumber}") }
                )
            )
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { feature.Content() }

        // Waits for exactly two rows, because project 1's two sends must collapse into one row.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(": ", substring = true).fetchSemanticsNodes().size == 2 }
        // Each row is matched through the string form of its semantics config, which includes the
        // node's text. Row order is node order.
        val rows = compose.onAllNodesWithText(": ", substring = true).fetchSemanticsNodes().map { it.config.toString() }
        // Project 1 comes first as the newest, and track 1103 is expected to show as episode 3.
        assertEquals(true, rows[0].contains("Тайна старого маяка: 3"))
        assertEquals(true, rows[1].contains("Кухня на двоих: 1"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100)) // past the poster's tap debounce
        // The first clickable node must open the newest row, which is project 1 at its latest
        // track 1103.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.waitUntil(5_000) { opened.isNotEmpty() }
        assertEquals(listOf(1 to 1103), opened)
    }
}
