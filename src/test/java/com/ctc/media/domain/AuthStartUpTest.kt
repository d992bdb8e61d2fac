/*
 * Checks that a guest id already in storage is reused at bootstrap. The session gets that uid and
 * its token is written back to storage. A second bootstrap keeps the same access token instead of
 * signing in anew.
 */
package com.ctc.media.domain

import android.app.Application
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.sdk.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The auth service's start-up with a stored guest id, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthStartUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aStoredGuestIdSignsInAgainAndItsSessionIsThenRestoredAsSaved() = runBlocking {
        val app = AuthGraph()
        app.repository.saveUserCredentials(UserCredentials("", null, "stored-guest", "", CredentialsType.GUEST))
        app.auth.bootstrap()
        // The saved token matching the session's shows that storage has caught up with the
        // sign-in.
        app.eventually { session != null && saved?.accessToken == session?.accessToken }
        assertEquals("stored-guest", app.session!!.uid)

        val token = app.session!!.accessToken
        // This bootstrap finds the saved session, so the token must be unchanged.
        app.auth.bootstrap()
        assertEquals(token, app.session!!.accessToken)
    }
}
