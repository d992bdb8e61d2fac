/*
 * Tests buying coins from a paid episode's purchase screen. A guest who registers gets the payment
 * opened and, while it stays unpaid, only the welcome bonus credited; a VK sign-in that gives no
 * e-mail is asked for one for the receipt, and a malformed one is refused. Both tests read
 * BackendStandIn's request log for the product-purchase mapping and its body fields.
 */
package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailFragment
import com.vk.id.VKID
import com.vk.id.auth.AuthCodeData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Topping the balance up, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class TopUpFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aTopUpOpensThePaymentAndCreditsNothingUnpaid() {
        val app = AppHost().launch().throughFirstRun().openProject(2)
        app.chooseEpisode(3)
        app.waitFor("БАЛАНС")
        // The balance text is taken before the purchase starts, as the base for the final check.
        val balance = app.purchaseBalance()
        app.click("50")
        // Paying needs an account: the guest registers first.
        app.register("payer@example.com")
        // The bundle's payment opens in the payment form, around the stand-in's payment page.
        app.paymentTransaction()
        // The quotes around 501 are optional in the pattern, so the product id matches whether it
        // is sent as a number or a string.
        assertTrue(requested("POST /api/private/v1/product-purchase/map", Regex(""""product_id":\s*"?501""")))
        // Left unpaid, the balance gains only the welcome bonus that registering gave.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.click("ВЫЙТИ")
        // Waiting for the balance to change, not just for the screen, keeps the assert from
        // reading the old value.
        app.idleUntil { app.shows("PurchaseScreeFragment") && app.purchaseBalance() != balance }
        // toInt needs a numeric balance text; a balance of 40 before gives "65" here.
        assertEquals("${balance.toInt() + 25}", app.purchaseBalance())
    }

    @Test
    fun aSocialAccountWithNoEmailGivesOneForTheReceipt() {
        val app = AppHost().launch().throughFirstRun().openProject(2)
        app.chooseEpisode(3)
        app.click("50")
        // The guest signs in through VK, which hands over no e-mail, so the receipt asks for one.
        app.acceptTerms()
        // VKID.result is shared state, so it is cleared in finally even when the sign-in or the
        // wait fails.
        VKID.result = AuthCodeData(code = "vk-code", deviceId = "device-1")
        try {
            app.socialSignIn(0)
            app.idleUntil { app.shows("PaymentEmailFragment") }
        } finally {
            VKID.result = null
        }
        // A malformed e-mail keeps the screen open, its field in error, and sends nothing.
        app.type("PaymentEmailFragment", "receipt.example.com")
        app.click("ДАЛЕЕ", "PaymentEmailFragment")
        val emailScreen = app.fragments().filterIsInstance<PaymentEmailFragment>().single()
        // The error is read from the view model state of the fragment's bone, not from the
        // screen's texts.
        assertTrue(emailScreen.bone.viewModel.viewState.value.emailFieldState.hasError)
        assertTrue(app.shows("PaymentEmailFragment"))
        assertFalse(requested("POST /api/private/v1/product-purchase/map"))
        app.type("PaymentEmailFragment", "receipt@example.com")
        app.click("ДАЛЕЕ", "PaymentEmailFragment")
        app.paymentTransaction()
        // The corrected address is the one sent as receipt_email in the mapping request.
        assertTrue(requested("POST /api/private/v1/product-purchase/map", Regex(""""receipt_email":\s*"receipt@example.com"""")))
    }
}
