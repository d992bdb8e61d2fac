/*
 * Builds a wallet history in one test, then checks the profile's wallet lists and the rewards
 * tab's incomes against it. The setup earns an ad income, buys and pays for 50 coins after
 * registering, and spends 10 on an episode, so the balance is the starting value plus 25, plus 50,
 * less 10. That balance text is the label clicked on the profile and on the rewards tab. Each
 * wallet entry is opened, checked for its screen and an expected text, and closed before the next
 * one.
 */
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
        // From project 1's third episode: an ad watched (an income), 50 coins bought and paid by
        // the guest, who registers for it (the welcome bonus), then the episode opened for coins.
        val app = AppHost().launch().throughFirstRun().openProject(1)
        app.chooseEpisode(3)
        app.waitFor("БАЛАНС")
        app.watchAnAd()
        // The balance is read after the ad, so before already includes the ad's income.
        val before = app.purchaseBalance().toInt()
        app.click("50")
        app.register("wallet@example.com")
        BackendStandIn.set("/test/payments/${app.paymentTransaction()}/paid", "{}")
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.click("ВЫЙТИ")
        // With before at 5, the wait ends when the balance reads "80": 5 plus the 25 welcome bonus
        // plus the 50 bought.
        app.idleUntil { app.shows("PurchaseScreeFragment") && app.purchaseBalance() == "${before + 25 + 50}" }
        app.click("ОТКРЫТЬ")
        app.idleUntil { requested("POST /api/private/v1/accounts/track-purchases") && !app.shows("PurchaseScreeFragment") }
        // Less the episode's 10 coins.
        val balance = "${before + 25 + 50 - 10}"
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { !app.shows("ProjectFragment") }
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://me")))
        app.click(balance, "ProfileFragment")
        app.idleUntil { app.shows("WalletScreenFragment") }
        // Each of its entries opens its list, loaded from the back end: the opened episode's
        // project, and the paid bundle with its coins.
        for ((entry, screen, shown) in listOf(
            Triple("Открытые серии", "OpenEpisodeScreenFragment", "Тайна старого маяка"),
            Triple("Автооткрытие серий", "AutoOpenEpisodeScreenFragment", null),
            Triple("История платежей", "PaymentHistoryFragment", "50"),
        )) {
            app.click(entry)
            // A null expected text checks only that the screen is shown; otherwise some node of
            // that screen must also carry the text.
            fun shows() = app.shows(screen) && (shown == null || with(app) { nodes(screen).any { shown in it.texts() } })
            app.idleUntil { shows() }
            assertTrue(screen, shows())
            // Backing out and waiting for the wallet each time keeps the next entry's click on the
            // wallet screen.
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.idleUntil { app.shows("WalletScreenFragment") }
        }
        // The rewards tab's balance opens the incomes: the ad's.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stories://rewards")))
        app.click(balance, "RewardsScreenFragment")
        // The ad's income is expected as "+5" among the incomes screen's texts.
        fun incomeShown() = app.shows("UserIncomesScreenFragment") && with(app) { nodes("UserIncomesScreenFragment").any { "+5" in it.texts() } }
        app.idleUntil { incomeShown() }
        assertTrue(incomeShown())
    }
}
