/*
 * Drives registration and sign-in from the profile's sign-in sheet. One test makes an account,
 * signs out to a new guest, has a wrong password refused and signs in after a password reset.
 * Another checks that Yandex sign-in sends its token exchange only when the Yandex SDK gives a
 * result, and a third that a malformed e-mail is refused. profileShows only looks at the profile's
 * own texts, so labels elsewhere on screen do not count.
 */
package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import com.yandex.authsdk.YandexAuthSdk
import org.junit.AfterClass
import org.junit.Assert.assertFalse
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

    /**
     * True when any node of the profile has the given text.
     */
    private fun AppHost.profileShows(text: String) = nodes("ProfileFragment").any { text in it.texts() }

    @Test
    fun anAccountIsMadeLeftAndEnteredAgainWithItsPassword() {
        val app = AppHost().launch().throughFirstRun()
        app.openSignIn()
        app.register("new@example.com")
        app.idleUntil { app.profileShows("new@example.com") }
        assertTrue(requested("POST /api/public/v1/user-registration", Regex("new@example.com")))
        // Signing out makes a new guest.
        app.click("Настройки")
        app.click("Выйти из аккаунта")
        // Signing out requests a new guest session, and the test waits for that request before
        // going back to the profile.
        app.idleUntil { requested("POST /api/public/v1/guest-auth") }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { app.profileShows("Войти") }
        // The e-mail now has an account: its password is asked for, and a wrong one refused.
        app.click("Войти")
        app.enterEmail("new@example.com")
        app.waitFor("ЗАБЫЛИ ПАРОЛЬ?")
        app.type(SIGN_IN_SHEET, "wrong")
        app.click("Войти", SIGN_IN_SHEET)
        app.waitFor("Неверный пароль")
        // A forgotten password is sent to the e-mail, and the sheet asks for the new one.
        app.click("ЗАБЫЛИ ПАРОЛЬ?")
        app.click("ОТПРАВИТЬ", SIGN_IN_SHEET)
        app.waitFor("Письмо отправлено")
        assertTrue(requested("POST /api/public/v1/user/password-reset", Regex("new@example.com")))
        app.click("ВОЙТИ С НОВЫМ ПАРОЛЕМ", SIGN_IN_SHEET)
        app.waitFor("ЗАБЫЛИ ПАРОЛЬ?")
        app.type(SIGN_IN_SHEET, "secret12")
        app.click("Войти", SIGN_IN_SHEET)
        app.idleUntil { app.profileShows("new@example.com") }
        assertTrue(requested("POST /api/public/v1/user-auth", Regex("secret12")))
    }

    @Test
    fun yandexSignInReachesItsExchangeOnlyWithAResult() {
        val app = AppHost().launch().throughFirstRun()
        app.openSignIn()
        app.acceptTerms()
        fun yandex() = app.socialSignIn(3)
        yandex()
        // Idles for two seconds with a condition that never holds. Any exchange the first click
        // might start has that time to be sent before its absence is asserted.
        app.idleUntil(2_000) { false }
        assertTrue(app.shows(SIGN_IN_SHEET))
        assertFalse(requested("POST /api/public/v1/YANDEX_ID/sdk-oauth"))
        // YandexAuthSdk.result is a static value shared by the whole process, so the finally block
        // clears it and no later sign-in picks up this token.
        YandexAuthSdk.result = "yandex-token"
        try {
            yandex()
            app.idleUntil { requested("POST /api/public/v1/YANDEX_ID/sdk-oauth", Regex("yandex-token")) && !app.shows(SIGN_IN_SHEET) }
        } finally {
            YandexAuthSdk.result = null
        }
        assertTrue(requested("POST /api/public/v1/YANDEX_ID/sdk-oauth", Regex("yandex-token")))
        assertFalse(app.shows(SIGN_IN_SHEET))
    }

    @Test
    fun aMalformedEmailIsRefused() {
        val app = AppHost().launch().throughFirstRun()
        app.openSignIn()
        app.enterEmail("not-an-email")
        app.waitFor("Неверный формат")
    }
}
