/*
 * Checks VK sign-in through socialNetworkAuth, with the test setting VKID's result. A null result
 * acts as a cancel, still reports success and leaves the guest in place. An auth code moves the
 * credentials to SOCIAL under the guest's uid.
 */
package com.ctc.media.domain

import android.app.Application
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.SocialOAuthType
import com.ctc.media.sdk.BackendStandIn
import com.vk.id.VKID
import com.vk.id.auth.AuthCodeData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** VK sign-in through its stand-in, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthVkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @After
    fun noVkResult() {
        // VKID.result is static, so it is reset to keep a code from reaching a later test.
        VKID.result = null
    }

    @Test
    fun aCancelSignsNobodyInAndACodeGoesToTheOauthExchangeForTheGuest() = runBlocking {
        val app = AuthGraph()
        app.auth.bootstrap()
        app.eventually { saved?.type == CredentialsType.GUEST }
        val guestUid = app.saved!!.userUid

        // With no VK result, the call still succeeds but the credentials stay GUEST.
        assertTrue(app.auth.socialNetworkAuth(SocialOAuthType.VK).isSuccess)
        assertEquals(CredentialsType.GUEST, app.saved!!.type)

        VKID.result = AuthCodeData(code = "vk-code", deviceId = "device-1")
        assertTrue(app.auth.socialNetworkAuth(SocialOAuthType.VK).isSuccess)
        app.eventually { saved?.type == CredentialsType.SOCIAL }
        // The guest's uid carries over to the social account.
        assertEquals(guestUid, app.session!!.uid)
        // VK handed over no e-mail.
        assertEquals("", app.session!!.email)
    }
}
