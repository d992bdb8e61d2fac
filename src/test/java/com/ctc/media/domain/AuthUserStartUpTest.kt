package com.ctc.media.domain

import android.app.Application
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.sdk.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL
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
        val registration = URL("${System.getProperty("stories.backend")}/api/public/v1/user-registration").openConnection() as HttpURLConnection
        registration.requestMethod = "POST"
        registration.doOutput = true
        registration.setRequestProperty("Content-Type", "application/json")
        registration.outputStream.use { it.write("""{"email":"reader@example.com","password":"secret","user_uid":"old-install"}""".toByteArray()) }
        assertEquals(200, registration.responseCode)

        val app = AuthGraph()
        app.repository.saveUserCredentials(UserCredentials("reader@example.com", "secret", "this-install", "", CredentialsType.STORIES))
        app.auth.bootstrap()
        app.eventually { session?.email == "reader@example.com" }
        assertEquals("old-install", app.session!!.uid)
    }
}
