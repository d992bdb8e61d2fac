package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Unlocking episodes, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class PurchaseFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun anEpisodeIsUnlockedForCoinsOnceThePreviousOneIs() {
        val app = AppHost().launch().throughFirstRun().openProject(1)
        // The fourth episode waits for the third, to which the sheet leads.
        app.chooseEpisode(4)
        app.click("Перейти")
        app.idleUntil { app.shows("PurchaseScreeFragment") }
        app.click("ОТКРЫТЬ")
        app.waitFor("1103.ru.vtt")
        assertTrue(requested("POST /api/private/v1/accounts/track-purchases", Regex("1103")))
    }
}
