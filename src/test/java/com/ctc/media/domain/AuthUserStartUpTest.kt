/*
 * Checks that stored credentials of type STORIES make bootstrap sign in by e-mail and password
 * rather than as a guest. The account is registered at BackendStandIn first. The saved credentials
 * then carry a local uid that differs from the account's.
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

/** The auth service's start-up with a saved e-mail and password, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthUserStartUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun savedEMailAndPasswordSignInThroughUserAuth() = runBlocking {
        // The account exists at the back end from an earlier install.
        BackendStandIn.registered("reader@example.com", "secret")

        val app = AuthGraph()
        app.repository.saveUserCredentials(UserCredentials("reader@example.com", "secret", "this-install", "", CredentialsType.STORIES))
        app.auth.bootstrap()
        app.eventually { session?.email == "reader@example.com" }
        // The uid comes from the back-end account, not from the uid in the saved credentials.
        assertEquals("old-install", app.session!!.uid)
    }
}
