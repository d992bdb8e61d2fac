/*
 * Checks that a saved password which no longer matches the account leads to a re-entry prompt at
 * launch. It then checks that signing in with the current password lets the start go on.
 * BackendStandIn registers the account with its current password. The stale password is saved
 * through AuthRepository from the app's DI graph before the first launch, so the app finds both at
 * start.
 */
package com.ctc.media.stories_android

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.domain.features.auth.AuthRepository
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance

/** Entering an account again, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class ReEntryFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aPasswordChangedElsewhereIsAskedForAgainAtTheStart() {
        // This install kept the account's old password and no session.
        BackendStandIn.registered("reader@example.com", "secret12")
        val graph = ApplicationProvider.getApplicationContext<StoriesApp>().di.direct
        runBlocking {
            // The credentials are saved before AppHost launches, because the mismatch is met
            // during start-up.
            graph.instance<AuthRepository>().saveUserCredentials(UserCredentials("reader@example.com", "old-secret", "this-install", "", CredentialsType.STORIES))
        }
        val app = AppHost().launch()
        app.waitFor("Повторный вход")
        app.acceptTerms()
        app.type(SIGN_IN_SHEET, "reader@example.com")
        // This first sign-in submits only the e-mail. The sheet then asks for the password, which
        // the forgotten-password link marks.
        app.click("Войти", SIGN_IN_SHEET)
        app.waitFor("ЗАБЫЛИ ПАРОЛЬ?")
        app.type(SIGN_IN_SHEET, "secret12")
        app.click("Войти", SIGN_IN_SHEET)
        // The wait needs both the request carrying the current password and the sheet gone. A
        // request that left the sheet open therefore keeps it waiting.
        app.idleUntil { requested("POST /api/public/v1/user-auth", Regex("\"secret12\"")) && !app.shows(SIGN_IN_SHEET) }
        assertTrue(requested("POST /api/public/v1/user-auth", Regex("\"secret12\"")))
        assertFalse(app.shows(SIGN_IN_SHEET))
        // Signed in again, the start goes on: on this fresh install, to the user agreement.
        app.idleUntil { app.shows("UserAgreementsAcceptanceScreen") }
        assertTrue(app.shows("UserAgreementsAcceptanceScreen"))
    }
}
