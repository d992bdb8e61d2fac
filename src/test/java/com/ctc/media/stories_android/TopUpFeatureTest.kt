package com.ctc.media.stories_android

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Topping the balance up, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class TopUpFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    /** The balance the purchase screen shows. */
    private fun AppHost.balance() = nodes("PurchaseScreeFragment").flatMap { it.texts() }.let { it[it.indexOf("БАЛАНС") + 1] }

    @Test
    fun aTopUpOpensThePaymentAndCreditsNothingUnpaid() {
        val app = AppHost().launch().throughFirstRun().openProject(2)
        app.chooseEpisode(3)
        app.waitFor("БАЛАНС")
        val balance = app.balance()
        app.click("50")
        // Paying needs an account: the guest registers first.
        app.register("payer@example.com")
        // The bundle's payment opens in the payment form, around the stand-in's payment page.
        app.idleUntil { app.shows("PaymentWebViewFragment") }
        assertTrue(requested("POST /api/private/v1/product-purchase/map", Regex(""""product_id":\s*"?501""")))
        fun View.webViews(): List<WebView> = listOfNotNull(this as? WebView) + ((this as? ViewGroup)?.children?.flatMap { it.webViews() }.orEmpty())
        val page = WindowManagerGlobal.getInstance().windowViews.flatMap { it.webViews() }.single()
        assertTrue(shadowOf(page).lastLoadedUrl.let { "payment-form" in it && Uri.encode("/payments/") in it })
        // Left unpaid, the balance stays as it was.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.click("ВЫЙТИ")
        app.idleUntil { app.shows("PurchaseScreeFragment") && requested("GET /api/private/v1/accounts") }
        assertEquals(balance, app.balance())
    }
}
