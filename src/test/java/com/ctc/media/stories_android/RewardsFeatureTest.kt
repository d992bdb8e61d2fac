package com.ctc.media.stories_android

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rewards tab, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class RewardsFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
        private const val SCREEN = "RewardsScreenFragment"
    }

    /**
     * Delivers the rewards link to the running activity, then waits for the rewards fragment so
     * callers act only once it is shown; apply returns the same host so calls can be chained.
     */
    private fun AppHost.rewardsTab() = apply {
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://rewards")))
        idleUntil { shows(SCREEN) }
    }

    /** The last button on the rewards tab that shows [text]. */
    private fun AppHost.lastButton(text: String) = nodes(SCREEN).last { text in it.texts() && SemanticsActions.OnClick in it.config }

    @Test
    fun theDailyBonusIsReceivedOnceADayByAnAccount() {
        val app = AppHost().launch().throughFirstRun().rewardsTab()
        // A guest is asked to register first.
        app.waitFor("СЕГОДНЯ")
        // A guest's first tap leads to registration rather than to the bonus, so the same tap is
        // repeated once register has finished.
        app.click("ПОЛУЧИТЬ БОНУС")
        app.register("daily@example.com")
        app.click("ПОЛУЧИТЬ БОНУС")
        app.waitFor("Получено")
        assertTrue(requested("POST /api/private/v1/daily-entry-reward/event-received"))
        // Today's card then shows its bonus taken, and it is not given twice.
        app.click("ВЕРНУТЬСЯ К ПРОСМОТРУ")
        // The card after today's is read from the flat text list at the index of today's label
        // plus one; waiting until it reads the second day's label shows the list has refreshed
        // after the bonus.
        app.idleUntil { app.texts().let { it[it.indexOf("СЕГОДНЯ") + 1] } == "ДЕНЬ 2" }
        // Clears BackendStandIn's record of requests, so the assert below sees only what the
        // second tap sends, not the earlier successful one.
        BackendStandIn.set("/test/requests", "", method = "DELETE")
        app.click("ПОЛУЧИТЬ БОНУС")
        assertFalse(requested("POST /api/private/v1/daily-entry-reward/event-received"))
    }

    @Test
    fun thePushNotificationsTaskRewardsOnceNotificationsAreAllowed() {
        AppHost().launch().throughFirstRun().apply {
            openSignIn()
            register("pushed@example.com")
        }
        // On the account's next start the rewards tab offers the push task (a guest's hides it).
        val app = AppHost().launch()
        // The permission is granted before the main screen appears, so the rewards tab finds
        // notifications already allowed.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.idleUntil { app.shows("MainScreenWristFragment") }
        app.rewardsTab().waitFor("Включите уведомления")
        // lastButton takes the last clickable node carrying the text, and the test relies on that
        // being the push task's button among several with the same label.
        app.click { app.lastButton("Выполнить") }
        app.followLink()
        app.waitFor("+10")
        assertTrue(requested("POST /api/private/v1/partners/tasks/702/callback"))
    }

    @Test
    fun aGuestIsRemindedOfTheWelcomeBonusThatRegisteringGives() {
        val app = AppHost().launch().throughFirstRun().openProject(1)
        // A like is an event after which the catalog reminds a guest of the bonus.
        app.overlayButton(1)
        // Back closes the project after the like, returning to the catalog where the reminder's
        // button is looked for.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.click("ЗАБРАТЬ")
        app.followLink()
        app.register("welcome@example.com")
        app.waitFor("+25")
        assertTrue(requested("POST /api/private/v1/partners/tasks/704/callback"))
    }
}
