/*
 * Builds a Kodein DI module for network risk detection. One Android adapter supplies both network
 * state and VPN suspicion, a region provider wraps the SDK API client, and these feed a risk
 * monitor that the banner controller combines with player state. Every binding is a singleton
 * shared within the container. Context, SDKApiClient and PlayerStateHolder must be bound elsewhere
 * in the same container.
 */
package com.ctc.media.stories_android.core.services.network

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.ctc.media.domain.network.NetworkRiskMonitor
import com.ctc.media.domain.network.NetworkStateProvider
import com.ctc.media.domain.network.ServiceRegionProvider
import com.ctc.media.domain.network.VpnSuspicionProvider
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.stories_android.core.services.PlayerStateHolder
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

fun networkRiskModule() =
    DI.Module("networkRiskModule") {

        // Android platform adapter
        bind<AndroidNetworkProvider>() with singleton {
            AndroidNetworkProvider(instance<Context>())
        }

        // Domain provider interfaces backed by the same Android implementation
        bind<NetworkStateProvider>() with singleton {
            // Resolving the adapter binding, rather than constructing a new one, keeps both
            // interfaces on the same shared object.
            instance<AndroidNetworkProvider>()
        }
        bind<VpnSuspicionProvider>() with singleton {
            instance<AndroidNetworkProvider>()
        }

        // Service region resolved through the API client
        bind<ServiceRegionProvider>() with singleton {
            ApiServiceRegionProvider(instance<SDKApiClient>())
        }

        bind<NetworkRiskMonitor>() with singleton {
            // ProcessLifecycleOwner is fetched directly rather than injected, which ties the
            // monitor to the app-wide process lifecycle.
            NetworkRiskMonitorImpl(
                networkStateProvider = instance<NetworkStateProvider>(),
                vpnSuspicionProvider = instance<VpnSuspicionProvider>(),
                serviceRegionProvider = instance<ServiceRegionProvider>(),
                processLifecycleOwner = ProcessLifecycleOwner.get(),
            )
        }

        // The controller receives the monitor singleton bound above, so it shares risk state with
        // every other consumer.
        bind<NetworkRiskBannerController>() with singleton {
            NetworkRiskBannerController(
                monitor = instance<NetworkRiskMonitor>(),
                playerStateHolder = instance<PlayerStateHolder>(),
            )
        }
    }
