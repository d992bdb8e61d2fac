package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import org.robolectric.shadows.ShadowToast

/** The app's start from the launcher, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class StartFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule(effectContext = Dispatchers.Main)

    private fun AppHost.shows(fragment: String) = fragments().any { it.javaClass.simpleName == fragment && it.isResumed }

    @Test
    fun theFirstRunReachesTheCatalogAndASecondStartGoesStraightThere() {
        val app = AppHost(compose).launch().throughFirstRun()
        // A container of the stand-in's main screen.
        app.waitFor("Популярное")

        val again = AppHost(compose).launch()
        BackendStandIn.idleUntil { again.shows("MainScreenWristFragment") }
        assertTrue(again.shows("MainScreenWristFragment"))
        assertFalse(again.fragments().any { it.javaClass.simpleName == "UserAgreementsAcceptanceScreen" })
    }

    @Test
    fun aDeepLinkOpensItsProject() {
        AppHost(compose).launch().throughFirstRun()
        val app = AppHost(compose).launch(Intent(Intent.ACTION_VIEW, Uri.parse("stories://project?projectId=1")))
        BackendStandIn.idleUntil { app.shows("ProjectFragment") }
        assertTrue(app.shows("ProjectFragment"))
    }

    @Test
    fun aSecondBackPressWithinTheTimeExits() {
        val app = AppHost(compose).launch().throughFirstRun()
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.activity.getString(R.string.app_exit_description), ShadowToast.getTextOfLatestToast())
        assertFalse(app.activity.isFinishing)
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }
}
