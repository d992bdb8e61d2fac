/*
 * Tests the search reached from the main screen's bottom bar: a query with one result opens that
 * project, and a query with none shows the empty message while its recommendations can still be
 * opened. search finds the bar's button by its position and types by calling the field's SetText
 * semantics action directly; posters tells result cards apart from other clickable nodes by their
 * height.
 */
package com.ctc.media.stories_android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The search, from the bottom bar's search button, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class SearchFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    /** Opens the search (the bar's last button) and types [query] into its field. */
    private fun AppHost.search(query: String) {
        // Icon buttons whose top edge lies below 400 px are taken as the bar's, and the one
        // furthest right is the search; with buttons at left 0, 300 and 600, maxBy picks the one
        // at 600.
        click { iconButtons("MainScreenWristFragment").filter { it.boundsInRoot.top > 400 }.maxBy { it.boundsInRoot.left } }
        idleUntil { shows("SearchFragment") }
        // The field is the first node under MainScreenWristFragment that accepts SetText.
        val field = nodes("MainScreenWristFragment").first { SemanticsActions.SetText in it.config }
        // The non-null assertion on the action fails the test if the node lists SetText without an
        // action to run.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(query))
    }

    /**
     * Clickable nodes taller than 100 px count as posters, which leaves out smaller clickable
     * items such as icon buttons.
     */
    private fun AppHost.posters() = nodes("SearchFragment").filter { SemanticsActions.OnClick in it.config && it.size.height > 100 }

    @Test
    fun aQueryFindsItsProjectWhichOpens() {
        val app = AppHost().launch().throughFirstRun()
        app.search("маяк")
        // The search's own recommendations (projects 4, 5 and 1) give way to the one project found.
        app.idleUntil { requested("GET /api/private/v1/search?search_query=%D0%BC%D0%B0%D1%8F%D0%BA") && app.posters().size == 1 }
        app.click { app.posters().single() }
        assertEquals(1, app.openedProject())
    }

    @Test
    fun aQueryWithNoResultShowsSoAndTheRecommendations() {
        val app = AppHost().launch().throughFirstRun()
        app.search("zzz")
        app.waitFor("Ничего не найдено")
        assertTrue(requested("GET /api/private/v1/search?search_query=zzz"))
        app.click { app.posters().first() }
        // The first poster left after an empty result is a recommendation, project 4.
        assertEquals(4, app.openedProject())
    }
}
