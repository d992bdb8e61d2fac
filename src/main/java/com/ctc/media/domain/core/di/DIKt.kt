/*
 * Declares the domain-layer Kodein module that maps interfaces to their implementations, each as a
 * singleton built lazily on first retrieval and then reused for the container's lifetime.
 * Constructor arguments are filled by instance() calls, which Kodein resolves by the parameter's
 * type, plus a string tag where several bindings share one type. Several bindings draw on
 * StoriesSdk and its repositores property. The link factories and cryptographers are told apart
 * only by their tags, so callers must request them with exactly the same tag.
 */
package com.ctc.media.domain.core.di

import com.ctc.media.domain.DeeplinkFactory
import com.ctc.media.domain.InviteFriendLinkFactory
import com.ctc.media.domain.LinkFactory
import com.ctc.media.domain.ShareLinkFactory
import com.ctc.media.domain.UniversalLinkFactory
import com.ctc.media.domain.core.encryption.Base64Cryptographer
import com.ctc.media.domain.core.encryption.CompositeCryptographer
import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.core.encryption.xor.XorCryptographer
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.domain.features.OnBoardingServiceImpl
import com.ctc.media.domain.features.advert.interactor.AdvertInteractor
import com.ctc.media.domain.features.advert.interactor.AdvertInteractorImpl
import com.ctc.media.domain.features.advert.presenter.AdvertPresenter
import com.ctc.media.domain.features.analytics.horus.HorusEventNumerator
import com.ctc.media.domain.features.analytics.horus.HorusService
import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.features.appsettings.AppSettingsInteractorImpl
import com.ctc.media.domain.features.appsettings.StoriesAppSettingsProvider
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.auth.service.AuthServiceImpl
import com.ctc.media.domain.features.autoopen.AutoOpenProjectsInteractor
import com.ctc.media.domain.features.autoopen.AutoOpenProjectsInteractorImpl
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.feed.interactor.ProfileInteractorImpl
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.domain.features.mainscreen.MainScreenInteractorImp
import com.ctc.media.domain.features.partnertask.PartnerTaskCoordinator
import com.ctc.media.domain.features.partnertask.PartnerTaskCoordinatorImpl
import com.ctc.media.domain.features.reminder.PartnerRewardRemindController
import com.ctc.media.domain.features.reminder.controllers.PopUpRemindController
import com.ctc.media.domain.features.reminder.controllers.RemindEventController
import com.ctc.media.domain.features.rewards.notificationsbonus.PushNotificationsBonusInteractor
import com.ctc.media.domain.features.rewards.notificationsbonus.PushNotificationsBonusInteractorImpl
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusInteractor
import com.ctc.media.domain.features.rewards.welcomebonus.WelcomeBonusInteractorImpl
import com.ctc.media.domain.features.search.interactor.SearchInteractor
import com.ctc.media.domain.features.search.interactor.SearchInteractorImpl
import com.ctc.media.domain.features.tracks.VideoTrackProvider
import com.ctc.media.domain.features.tracks.VideoTrackProviderImpl
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.domain.features.user.incomes.IncomeInteractorImpl
import com.ctc.media.domain.features.user.incomes.IncomesInteractor
import com.ctc.media.domain.features.user.purchase.UserPurchasesInteractor
import com.ctc.media.domain.features.user.purchase.UserPurchasesInteractorImpl
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.domain.features.user.service.UserServiceImpl
import com.ctc.media.domain.features.useragreementsacceptance.UserAgreementAcceptanceService
import com.ctc.media.domain.features.useragreementsacceptance.UserAgreementAcceptanceServiceImpl
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Returns a fresh module description on each call; its bindings take effect only once the module
 * is imported into a DI container.
 */
fun domainModule(): DI.Module = DI.Module("domainModule") {

    bind<VideoTrackProvider>() with singleton {
        VideoTrackProviderImpl(instance())
    }

    bind<AdvertInteractor>() with singleton {
        // The second argument is looked up by the tag "A/BTest", which no binding in this module
        // declares, so another module in the same container must bind it or building this
        // singleton fails.
        AdvertInteractorImpl(
            instance(),
            instance("A/BTest"),
            instance()
        )
    }

    bind<ProfileInteractor>() with singleton {
        // All five arguments are resolved by parameter type alone, so if two parameters share a
        // type they both receive the same bound instance.
        ProfileInteractorImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<SearchInteractor>() with singleton {
        SearchInteractorImpl(
            instance()
        )
    }

    bind<AutoOpenProjectsInteractor>() with singleton {
        AutoOpenProjectsInteractorImpl(
            instance(),
            instance()
        )
    }

    bind<MainScreenInteractor>() with singleton {
        MainScreenInteractorImp(
            instance(),
            instance(),
            instance()
        )
    }

    bind<AppSettingsInteractor>() with singleton {
        AppSettingsInteractorImpl(instance())
    }

    bind<IncomesInteractor>() with singleton {
        IncomeInteractorImpl(instance())
    }

    bind<UserPurchasesInteractor>() with singleton {
        UserPurchasesInteractorImpl(instance())
    }

    bind<AuthService>() with singleton {
        // The service receives the BASE64-tagged Cryptographer rather than the XOR or COMPOSITE
        // one, so changing this tag hands it a different implementation.
        AuthServiceImpl(
            instance(),
            instance("BASE64"),
            instance()
        )
    }

    bind<UserService>() with singleton {
        UserServiceImpl(
            instance()
        )
    }

    bind<AppSettingsProvider>() with singleton {
        StoriesAppSettingsProvider(instance())
    }

    bind<WelcomeBonusInteractor>() with singleton {
        // Reads the partner rewards repository straight through StoriesSdk rather than through the
        // PartnerRewardsRepository binding further down; both follow the same property path.
        WelcomeBonusInteractorImpl(
            instance<StoriesSdk>().repositores.partnerRewardRepository,
            instance<ProfileInteractor>()
        )
    }

    bind<PushNotificationsBonusInteractor>() with singleton {
        PushNotificationsBonusInteractorImpl(
            instance<StoriesSdk>().repositores.partnerRewardRepository,
            instance<UserAccountRepository>()
        )
    }

    // The four LinkFactory bindings share one type and differ only by tag, and none of them is
    // untagged, so a request for LinkFactory without a tag finds no binding.
    bind<LinkFactory>("DeeplinkFactory") with singleton {
        DeeplinkFactory()
    }

    // The tag WebLinkFactory yields a ShareLinkFactory, so consumers must ask for it by this tag,
    // not by the class name.
    bind<LinkFactory>("WebLinkFactory") with singleton {
        ShareLinkFactory(
            instance<AppSettingsRepository>(),
            instance<StoriesSdk>()
        )
    }

    bind<LinkFactory>("UniversalLinkFactory") with singleton {
        UniversalLinkFactory(
            instance<AppSettingsRepository>(),
            instance<StoriesSdk>()
        )
    }

    bind<LinkFactory>("InviteFriendLinkFactory") with singleton {
        InviteFriendLinkFactory(
            instance<AppSettingsRepository>(),
            instance<StoriesSdk>()
        )
    }

    bind<Cryptographer>(tag = "XOR") with singleton {
        XorCryptographer(instance())
    }

    bind<Cryptographer>(tag = "BASE64") with singleton {
        Base64Cryptographer()
    }

    // Wraps the two tagged cryptographers in a list in the order XOR, then BASE64, and
    // CompositeCryptographer receives them in that order, so swapping the entries changes its
    // input. Both tags must stay bound, or building this singleton fails.
    bind<Cryptographer>(tag = "COMPOSITE") with singleton {
        CompositeCryptographer(
            listOf(
                instance(tag = "XOR"),
                instance(tag = "BASE64")
            )
        )
    }

    bind<EnvironmentManager>() with singleton {
        EnvironmentManager(
            instance(),
            instance()
        )
    }

    bind<HorusService>() with singleton {
        // The network layer is requested with an explicit NetworkLayerV2 type argument, which pins
        // the lookup to that exact bound type.
        HorusService(
            instance(),
            instance<NetworkLayerV2>()
        )
    }

    bind<HorusEventNumerator>() with singleton {
        HorusEventNumerator(instance())
    }

    bind<UserAgreementAcceptanceService>() with singleton {
        UserAgreementAcceptanceServiceImpl(instance())
    }

    bind<OnBoardingService>() with singleton {
        OnBoardingServiceImpl(
            instance()
        )
    }

    bind<PopUpRemindController>() with singleton {
        // RemindEventController is passed as an object reference rather than constructed, and the
        // container itself (di) is handed over, so the controller can resolve its own dependencies
        // after construction.
        PartnerRewardRemindController(
            RemindEventController,
            di
        )
    }

    bind<PartnerRewardsRepository>() with singleton {
        // Exposes the repository held by StoriesSdk. Because the lookup runs inside a singleton
        // block, the repository is read once on first request and that reference is then cached.
        instance<StoriesSdk>().repositores.partnerRewardRepository
    }

    bind<PartnerTaskCoordinator>() with singleton {
        // The SDK is fetched once here, and its sessionService is read at construction, so any
        // later reassignment of that property does not reach the coordinator.
        val sdk = instance<StoriesSdk>()
        PartnerTaskCoordinatorImpl(
            instance(),
            sdk.sessionService,
            instance(),
            instance()
        )
    }

    bind<AdvertPresenter>() with singleton {
        // Bound as a concrete class rather than an interface, so consumers must request
        // AdvertPresenter itself, and every consumer shares the one instance.
        AdvertPresenter(
            instance(),
            instance(),
            instance()
        )
    }
}
