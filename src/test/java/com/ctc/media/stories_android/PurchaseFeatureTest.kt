/*
 * Covers the two ways episodes are paid for. In one, an episode is unlocked with coins once the
 * one before it has been reached. In the other, coins are earned by watching ads up to
 * BackendStandIn's daily limit. Both tests choose a locked episode to bring up the purchase sheet,
 * then act on it and read its balance.
 */
package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
        // The sheet's button goes to the third episode, and its purchase screen unlocks that
        // episode. The purchase request names track 1103, and its stream is requested next.
        app.click("Перейти")
        app.idleUntil { app.shows("PurchaseScreeFragment") }
        app.click("ОТКРЫТЬ")
        app.idleUntil { requested("GET /media/1103.mpd") }
        assertTrue(requested("POST /api/private/v1/accounts/track-purchases", Regex("1103")))
        assertTrue(requested("GET /media/1103.mpd"))
    }

    @Test
    fun aWatchedAdCreditsItsRewardUpToTheLimit() {
        val app = AppHost().launch().throughFirstRun().openProject(2)
        app.chooseEpisode(3)
        app.waitFor("БАЛАНС")
        // The balance is read before the ad and again after it, so the +5 check does not depend on
        // the account's starting coins.
        val balance = app.purchaseBalance().toInt()
        app.watchAnAd()
        assertTrue(requested("POST /api/private/v2/advertisements/event-watched"))
        assertEquals("${balance + 5}", app.purchaseBalance())
        // The stand-in allows two a day: after the second the block says so, and still shows the reward.
        app.watchAnAd()
        app.waitFor("Лимит исчерпан")
        // Collects the texts of every node on the purchase screen and looks for +5 among them.
        assertTrue("+5" in app.nodes("PurchaseScreeFragment").flatMap { with(app) { it.texts() } })
    }
}
