/*
 * Walks the invite-code screen, reached from the profile, through AppHost against the back end
 * that BackendStandIn starts for the class. A code is first held back for want of an account, then
 * refused as wrong after registration. It is accepted once the friend has signed in, and the back
 * end's request log is checked for the reward event. Last, the test shares its own code from the
 * profile and checks the end of the link.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance

/** Invitations, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class InviteFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
        /**
         * Simple class name of the fragment that holds the code field, used to find it and type
         * into it.
         */
        private const val SCREEN = "InviteFriendCodeFragment"
    }

    @Test
    fun aWrongInviteCodeIsRefusedAndAFriendsCodeCredits() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Ввод кода приглашения")
        app.idleUntil { app.shows(SCREEN) }
        // Applying a code needs an account.
        app.type(SCREEN, "WRONG1")
        app.click("ПРИМЕНИТЬ КОД")
        app.register("invited@example.com")
        app.waitFor("ПРИМЕНИТЬ КОД")
        app.type(SCREEN, "WRONG1")
        app.click("ПРИМЕНИТЬ КОД")
        app.waitFor("Неверный код")
        // The refused code can be corrected and applied again: the button stays beside the error.
        app.waitFor("ПРИМЕНИТЬ КОД")
        // The friend is the stand-in's second user, whose code is INV0002.
        BackendStandIn.signedInSdk("friend")
        app.type(SCREEN, "INV0002")
        app.click("ПРИМЕНИТЬ КОД")
        app.waitFor("Код активирован: +20 монет")
        // The request log must hold a POST to the reward path whose body mentions the applied
        // code.
        assertTrue(requested("POST /api/private/v1/friend-invite-reward/event-received", Regex("INV0002")))
        // One's own code is shared as an invitation link from the profile.
        app.activity.onBackPressedDispatcher.onBackPressed()
        fun AppHost.code() = nodes("ProfileFragment").firstOrNull { node -> node.texts().any { it.matches(Regex("INV\\d+")) } }
        app.idleUntil { app.code() != null }
        val code = app.code()!!
        // Of the icon buttons whose vertical centre lies within the code's row, the rightmost one
        // is tapped.
        app.click { app.iconButtons("ProfileFragment").filter { it.boundsInRoot.center.y in code.boundsInRoot.top..code.boundsInRoot.bottom }.maxBy { it.boundsInRoot.left } }
        // The share goes out as an intent that wraps the real one in EXTRA_INTENT, and the real
        // one carries the link text.
        val shared = app.lastStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val path = app.di.instance<StoriesSdk>().linkPathObfuscator.obfuscatePath(with(app) { code.texts().single() })
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/invite/${Uri.encode(path)}"))
    }
}
