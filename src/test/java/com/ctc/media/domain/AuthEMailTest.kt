/*
 * Runs e-mail auth as one sequence against BackendStandIn. It starts with a guest from bootstrap
 * and a malformed address that is refused. signInUser then registers an account that keeps the
 * guest uid, and authUser is tried with a wrong and a right password. Password reset follows for a
 * known and an unknown address, then sign-out to a new guest. Each step depends on the state the
 * earlier ones left, so their order matters.
 */
package com.ctc.media.domain

import android.app.Application
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.auth.errors.IncorrectPasswordException
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E-mail registration, sign-in, password reset and sign-out, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthEMailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun registrationSignInAndResetWithTheirErrorsThenSignOutToANewGuest() = runBlocking {
        val app = AuthGraph()
        app.auth.bootstrap()
        app.eventually { saved?.type == CredentialsType.GUEST }
        // Kept to show that registration upgrades this guest rather than creating a new uid.
        val guestUid = app.saved!!.userUid

        assertTrue(app.auth.signInUser("not-an-email", "secret").exceptionOrNull() != null)
        // The account is absent here and present after the next call, so signInUser is what
        // creates it.
        assertEquals(false, app.auth.checkUserExist("writer@example.com").getOrNull())
        assertNull(app.auth.signInUser("writer@example.com", "secret").exceptionOrNull())
        app.eventually { saved?.type == CredentialsType.STORIES }
        assertEquals("writer@example.com", app.session!!.email)
        assertEquals(guestUid, app.session!!.uid)
        assertEquals(true, app.auth.checkUserExist("writer@example.com").getOrNull())

        // The expected exception is compared as a value, since it is a single instance.
        assertEquals(IncorrectPasswordException, app.auth.authUser("writer@example.com", "wrong").exceptionOrNull())
        assertNull(app.auth.authUser("writer@example.com", "secret").exceptionOrNull())
        assertNull(app.auth.resetPassword("writer@example.com").exceptionOrNull())
        assertTrue(app.auth.resetPassword("nobody@example.com").exceptionOrNull() != null)

        app.auth.exitFromAccount()
        app.eventually { saved?.type == CredentialsType.GUEST }
        assertNull(app.session!!.email)
        // Sign-out issues a fresh guest uid rather than bringing the earlier one back.
        assertNotEquals(guestUid, app.saved!!.userUid)
    }
}
