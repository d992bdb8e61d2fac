package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Registration and sign-in from the profile, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class RegistrationFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    private fun AppHost.profileShows(text: String) = nodes("ProfileFragment").any { text in it.texts() }

    private fun AppHost.sheetClick(text: String) = click { nodes(SIGN_IN_SHEET).first { text in it.texts() && SemanticsActions.OnClick in it.config } }

    @Test
    fun anAccountIsMadeLeftAndEnteredAgainWithItsPassword() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Войти")
        app.register("new@example.com")
        app.idleUntil { app.profileShows("new@example.com") }
        assertTrue(requested("POST /api/public/v1/user-registration", Regex("new@example.com")))
        // Signing out makes a new guest.
        app.click("Настройки")
        app.click("Выйти из аккаунта")
        app.idleUntil { requested("POST /api/public/v1/guest-auth") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { app.profileShows("Войти") }
        // The e-mail now has an account: its password is asked for, and a wrong one refused.
        app.click("Войти")
        app.enterEmail("new@example.com")
        app.waitFor("ЗАБЫЛИ ПАРОЛЬ?")
        app.type(SIGN_IN_SHEET, "wrong")
        app.sheetClick("Войти")
        app.waitFor("Неверный пароль")
        app.type(SIGN_IN_SHEET, "secret12")
        app.sheetClick("Войти")
        app.idleUntil { app.profileShows("new@example.com") }
        assertTrue(requested("POST /api/public/v1/user-auth", Regex("secret12")))
    }

    @Test
    fun aMalformedEmailIsRefused() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click("Войти")
        app.enterEmail("not-an-email")
        app.waitFor("Неверный формат")
    }
}
