/*
 * Launches the app through AppHost against the back end that BackendStandIn starts for the class,
 * and checks what a start leads to. Each AppHost().launch() is a new start that keeps what earlier
 * starts stored. A second launch therefore shows whether the first run and a refused notification
 * request are remembered. Other tests deliver links either at launch or as new intents to a
 * running activity, and wait for the screen each should open. The last test checks the two-press
 * exit.
 */
package com.ctc.media.stories_android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.domain.InviteFriendLinkFactory
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.ShareLinkFactory
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.projectShareLink
import com.ctc.media.domain.router.DeeplinkRoute
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.stories_android.utils.UniversalLinkTransformer
import com.ctc.media.stories_android.screens.main.MainScreenViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start from the launcher, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class StartFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun theFirstRunReachesTheCatalogAndASecondStartGoesStraightThere() {
        val app = AppHost().launch().throughFirstRun()
        // A container of the stand-in's main screen.
        app.waitFor("Популярное")

        // There is no throughFirstRun here, so what the first run stored must bring this start to
        // the main screen by itself.
        val again = AppHost().launch()
        again.idleUntil { again.shows("MainScreenWristFragment") }
        assertTrue(again.shows("MainScreenWristFragment"))
        assertFalse(again.fragments().any { it.javaClass.simpleName == "UserAgreementsAcceptanceScreen" })
    }

    @Test
    fun theMainScreenAsksForNotificationsUntilTheyAreRefused() {
        val app = AppHost().launch().throughFirstRun()
        // The wait ends once the activity has recorded a permission request.
        app.idleUntil { shadowOf(app.activity).lastRequestedPermission != null }
        val request = shadowOf(app.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        // Refused; Android then offers a rationale, so only the stored refusal keeps the next start from asking.
        shadowOf(app.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Uses the view model's own key, so the test waits on the same stored value the next start
        // reads.
        val dismissal = booleanPreferencesKey(MainScreenViewModel.USER_NOTIFICATION_DISMISSAL)
        app.idleUntil { runBlocking { app.di.instance<DataStorePreference>().getBoolean(dismissal) } == true }

        val again = AppHost().launch()
        again.idleUntil { again.shows("MainScreenWristFragment") }
        // The condition never holds, so this runs the looper for the full 2 s, enough time for a
        // request to appear if the screen still asked.
        again.idleUntil(2_000) { false }
        assertNull(shadowOf(again.activity).lastRequestedPermission)
    }

    @Test
    fun aDeepLinkOpensItsProject() {
        // Gets the first run out of the way, so the launch below goes straight to the link.
        AppHost().launch().throughFirstRun()
        val app = AppHost().launch(Intent(Intent.ACTION_VIEW, Uri.parse("stories://project?projectId=1")))
        app.idleUntil { app.shows("ProjectFragment") }
        assertTrue(app.shows("ProjectFragment"))
    }

    @Test
    fun linksGivenToTheRunningAppOpenTheirScreens() {
        val app = AppHost().launch().throughFirstRun()
        val di = app.di
        // Hands the link to the running activity as a new intent, then waits until the named
        // fragment shows.
        fun open(link: String, screen: String) {
            app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            app.idleUntil { app.shows(screen) }
            assertTrue("$link opens $screen", app.shows(screen))
        }
        open("stories://rewards", "RewardsScreenFragment")
        open("stories://feed", "FeedFragment")
        open("stories://me/likes", "LikeScreenFragment")
        // The https forms the app shares: a friend's invite link and a project's share link. A tab
        // link acts on the tabs only while no screen is presented over them.
        open(di.instance<LinkFactory>(InviteFriendLinkFactory.TAG).createLink { appendEncodedPath("FRIEND7") }, "InviteFriendCodeFragment")
        // The links come from the app's own factories, so the test follows whatever format they
        // produce.
        open(di.instance<LinkFactory>(ShareLinkFactory.TAG).projectShareLink("2", "-1"), "ProjectFragment")
        // A shared path with a trailing slash and an episode that is no number still leads to its project.
        val odd = Uri.parse(di.instance<LinkFactory>(ShareLinkFactory.TAG).createLink { appendEncodedPath("projects/2/tracks/x/") })
        // Checked as a route only, without opening a screen. The link is turned back into an app
        // link and parsed into a Share route for project 2.
        assertEquals(DeeplinkRoute.Share(2), DeeplinkRoute.makeRoute(UniversalLinkTransformer.transformULinkToDLink(odd), di.instance<StoriesSdk>().linkPathObfuscator))
        open("stories://register", "RegistrationFlowBottomSheetFragment")
    }

    @Test
    fun aSecondBackPressWithinTheTimeExits() {
        val app = AppHost().launch().throughFirstRun()
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The first press shows the exit toast and leaves the activity running. No time passes
        // before the second press, which finishes it.
        assertEquals(app.activity.getString(R.string.app_exit_description), ShadowToast.getTextOfLatestToast())
        assertFalse(app.activity.isFinishing)
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }
}
