/*
 * Runs the project feature in a Robolectric activity against BackendStandIn, which the companion
 * starts once before the class and stops after it. The navigation delegate captures what the
 * feature hands it: each purchase offer with its trackWasBought callback, and a count of
 * sequential-blocking dialogs. The test waits for the offer on track 1103. It then calls the
 * captured callback with 1104, which must raise the blocking dialog, and then with 1103. Finally
 * it reads the wallet and the player config back through the SDK's repositories.
 */
package com.ctc.media.sdk.projects

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.sdk.ProjectNavigation
import com.ctc.media.sdk.feature.purcahse.models.TopUpBalanceData
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.projects.feature.ProjectFeatureParams
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Drives the project screen as the app shows it, against the back-end stand-in in stubs/backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectFeatureTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendStandIn.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aLockedEpisodeIsOfferedAndBoughtWithCoinsOnlyAfterThePreviousOne() {
        val sdk = BackendStandIn.signedInSdk("project-user")
        val offered = mutableListOf<PurchaseDetails>()
        var buy: (suspend (Int) -> Unit)? = null
        var sequentialBlocks = 0
        val feature = sdk.features.project(ProjectFeatureParams(projectId = 1, trackId = 1103, isOpenEpisodes = false, canUseHistory = false)) {
            navigationDelegate = object : ProjectNavigation {
                override fun navigateToPurchase(details: PurchaseDetails, trackWasBought: suspend (Int) -> Unit, onTariffClick: (TopUpBalanceData, String) -> Unit) {
                    offered += details
                    buy = trackWasBought
                }

                override fun showSequentialBlockingErrorDialog(onAction: () -> Unit) {
                    sequentialBlocks++
                }
            }
        }
        // setup takes the activity to resumed, so setContent composes the feature as a running
        // screen would.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { feature.Content() }

        BackendStandIn.idleUntil { offered.isNotEmpty() }

        val details = offered.single()
        assertEquals(1103, details.trackId)
        // The episode costs 10 coins and the account holds 30, so a successful purchase must leave
        // 30 - 10 = 20, as the wallet check at the end expects.
        assertEquals(10, details.trackPrice)
        assertEquals(30, details.userAccountInformation.amount)

        // buy is assigned only in navigateToPurchase, which has run by now because offered is not
        // empty. Asking for 1104, the episode after the locked one, must be refused with exactly
        // one blocking dialog.
        runBlocking { buy!!(1104) }
        BackendStandIn.idleUntil { sequentialBlocks > 0 }
        assertEquals(1, sequentialBlocks)

        // Buying 1103 itself is then expected to succeed. runBlocking waits for the call, so the
        // wallet read below comes after it.
        runBlocking { buy!!(1103) }
        val wallet = runBlocking { sdk.repositores.userAccountsRepository.getUserAccounts() }
        assertEquals(20, wallet.attributes.virtualWallets.first().amount)
        // The bought track's player config must carry a stream URL ending in /media/1103.mpd. A
        // null url makes the safe call yield null, which fails the comparison with true.
        assertEquals(true, runBlocking { sdk.repositores.playerConfigRepository.getPlayerConfig(1103) }.url?.endsWith("/media/1103.mpd"))
    }
}
