/*
 * Registers the advert components in a Kodein DI module, with two parallel sets keyed by the
 * AdvertTrackType tags SIGN and TOKEN. Each tagged AdvertRepositoryImpl is built from the config
 * provider, tracking context provider and watch tracker carrying the same tag. Every binding is a
 * singleton created on first retrieval, so the order of the bindings here does not matter.
 * AdvertDataSource, DeviceInfoProvider, StoriesNetwork, SessionService and AppSettingsProvider are
 * not bound here, so retrieval fails unless the container binds them.
 */
package com.ctc.media.sdk.advert.di

import com.ctc.media.sdk.advert.AdvertConfigProvider
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.advert.AdvertCounterRepositoryImpl
import com.ctc.media.sdk.advert.AdvertDataSource
import com.ctc.media.sdk.advert.AdvertRepositoryImpl
import com.ctc.media.sdk.advert.AdvertTokenDataSource
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.advert.AdvertTrackingContextProvider
import com.ctc.media.sdk.advert.AdvertWatchBySignTracker
import com.ctc.media.sdk.advert.AdvertWatchByTokenTracker
import com.ctc.media.sdk.advert.AdvertWatchTracker
import com.ctc.media.sdk.advert.AdvertisementRepository
import com.ctc.media.sdk.advert.BaseAdvertConfigProvider
import com.ctc.media.sdk.advert.SignAdvertTrackingContextProvider
import com.ctc.media.sdk.advert.TokenAdvertTrackingContextProvider
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.appsettings.DeviceInfoProvider
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.session.SessionService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val advertModule = DI.Module(name = "advert") {
    // Both tags use the same construction but are separate bindings, so SIGN and TOKEN each get
    // their own instance. A lookup without a tag finds neither.
    bind<AdvertConfigProvider>(AdvertTrackType.SIGN) with singleton {
        BaseAdvertConfigProvider(
            instance<AdvertDataSource>(),
            instance<DeviceInfoProvider>()
        )
    }
    bind<AdvertConfigProvider>(AdvertTrackType.TOKEN) with singleton {
        BaseAdvertConfigProvider(
            instance<AdvertDataSource>(),
            instance<DeviceInfoProvider>()
        )
    }

    bind<AdvertTrackingContextProvider>(AdvertTrackType.SIGN) with singleton {
        // The provider is referenced as an object rather than constructed, so this singleton just
        // hands back that object.
        SignAdvertTrackingContextProvider
    }
    bind<AdvertTrackingContextProvider>(AdvertTrackType.TOKEN) with singleton {
        TokenAdvertTrackingContextProvider(instance<AdvertTokenDataSource>())
    }

    // This binding has no tag and is shared. Of the bindings here, only the TOKEN tracking context
    // provider uses it.
    bind<AdvertTokenDataSource>() with singleton {
        AdvertTokenDataSource(instance<StoriesNetwork>())
    }

    // The tags passed to instance must match this binding's tag. Otherwise the repository would
    // mix components from the two flows.
    bind<AdvertisementRepository>(AdvertTrackType.SIGN) with singleton {
        AdvertRepositoryImpl(
            instance<AdvertConfigProvider>(AdvertTrackType.SIGN),
            instance<AdvertTrackingContextProvider>(AdvertTrackType.SIGN),
            instance<AdvertWatchTracker>(AdvertTrackType.SIGN)
        )
    }
    bind<AdvertisementRepository>(AdvertTrackType.TOKEN) with singleton {
        AdvertRepositoryImpl(
            instance<AdvertConfigProvider>(AdvertTrackType.TOKEN),
            instance<AdvertTrackingContextProvider>(AdvertTrackType.TOKEN),
            instance<AdvertWatchTracker>(AdvertTrackType.TOKEN)
        )
    }

    // The SIGN tracker also needs the session and app settings, while the TOKEN tracker needs only
    // the data source.
    bind<AdvertWatchTracker>(AdvertTrackType.SIGN) with singleton {
        AdvertWatchBySignTracker(
            instance<AdvertDataSource>(),
            instance<SessionService>(),
            instance<AppSettingsProvider>()
        )
    }
    bind<AdvertWatchTracker>(AdvertTrackType.TOKEN) with singleton {
        AdvertWatchByTokenTracker(instance<AdvertDataSource>())
    }

    // This binding has no tag, so both flows share one counter repository.
    bind<AdvertCounterRepository>() with singleton {
        AdvertCounterRepositoryImpl(instance<AdvertDataSource>())
    }
}
