/*
 * Checks that the app shows its VPN warning once BackendStandIn's region endpoint reports the
 * device outside the region. Robolectric shadows first give the active network Wi-Fi transport and
 * internet capability, and then the app is launched. The region answer is switched, and
 * NetworkRiskMonitor from the app's DI graph is asked to check at once instead of waiting for the
 * app to return to the foreground.
 */
package com.ctc.media.stories_android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import com.ctc.media.domain.network.NetworkRiskMonitor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Outside the service region (the stand-in's geo check says so), the VPN warning shows. */
@RunWith(AndroidJUnit4::class)
class NetworkRiskFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun outsideTheServiceRegionTheVpnWarningShows() {
        // The device is on Wi-Fi with internet (the host's network has no capabilities of its own).
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // The capabilities are attached to the network already reported as active, so any lookup
        // of the active network's capabilities returns them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        try {
            val app = AppHost().launch().throughFirstRun()
            // The user leaves the region; the check runs again when the app comes back to the foreground.
            BackendStandIn.set("/test/region", """{"inside": false}""")
            app.di.instance<NetworkRiskMonitor>().refreshNow()
            app.waitFor(app.activity.getString(R.string.vpn_warning_text))
        } finally {
            // The finally block restores the inside answer even when launching or waiting fails,
            // so the switched answer never outlives this test.
            BackendStandIn.set("/test/region", """{"inside": true}""")
        }
    }
}
