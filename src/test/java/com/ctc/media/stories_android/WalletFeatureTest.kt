package com.ctc.media.stories_android

import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.BackendStandIn.requested
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The profile's wallet, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
class WalletFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun theWalletListsItsOperationsAndOpensItsLists() {
        val app = AppHost().launch().throughFirstRun()
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.idleUntil { app.shows("ProfileFragment") }
        with(app) { click { nodes("ProfileFragment").first { "30" in it.texts() } } }
        app.idleUntil { app.shows("WalletScreenFragment") }
        app.idleUntil { requested("GET /api/private/v1/accounts/operations") }
        // Each of its entries opens its list, loaded from the back end.
        for ((entry, screen, request) in listOf(
            Triple("Открытые серии", "OpenEpisodeScreenFragment", "GET /api/private/v2/accounts/track-purchases"),
            Triple("Автооткрытие серий", "AutoOpenEpisodeScreenFragment", null),
            Triple("История платежей", "PaymentHistoryFragment", "GET /api/private/v1/transactions?status=confirmed"),
        )) {
            app.click(entry)
            app.idleUntil { app.shows(screen) && (request == null || requested(request)) }
            assertTrue(screen, app.shows(screen) && (request == null || requested(request)))
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.idleUntil { app.shows("WalletScreenFragment") }
        }
        // The rewards tab's balance opens the incomes.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://rewards")))
        with(app) { click { nodes("RewardsScreenFragment").first { "30" in it.texts() } } }
        app.idleUntil { app.shows("UserIncomesScreenFragment") && requested("GET /api/private/v1/accounts/incomes") }
        assertTrue(requested("GET /api/private/v1/accounts/incomes"))
    }
}
