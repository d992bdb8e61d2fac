/*
 * Assembles the Kodein dependency graph for the Stories Android app as one module. Shared services
 * such as navigation, analytics, the SDK, permissions and A/B settings are singletons. Screen view
 * models come from factories, which build a new instance on every call, or from multitons, which
 * keep one instance for each distinct bone or params argument. Several bindings only re-expose
 * parts of the `StoriesSdk` singleton, such as its API client, session service, purchase logic and
 * repositories, so resolving any of them also creates the SDK. Every binding body runs only when
 * it is first retrieved, so the order of declarations here does not decide construction order.
 */
package com.ctc.media.stories_android

import android.content.Context

import androidx.work.WorkManager

import com.ctc.media.analytics.AnalyticService
import com.ctc.media.analytics.AnalyticServiceImpl
import com.ctc.media.analytics.AnalyticServicePlugins
import com.ctc.media.analytics.VideoSessionManager
import com.ctc.media.analytics.mindbox.MindboxAnalyticsPlugin
import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.providers.PermissionsNameProvider
import com.ctc.media.domain.features.appsettings.ABTestFlagsProvider
import com.ctc.media.domain.features.appsettings.AbTestSettingsProvider
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.domain.interfaces.dataStore.SliderIdsDataStore
import com.ctc.media.domain.interfaces.dataStore.SliderLastRefreshDataStore
import com.ctc.media.domain.useCase.FeedbackDelegate
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.onboardingkit.GuideOverlayObserver
import com.ctc.media.onboardingkit.GuideOverlayObserverImpl
import com.ctc.media.onboardingkit.KeyValueUiPositionStorage
import com.ctc.media.onboardingkit.guide.ui.GuideUiFactory
import com.ctc.media.onboardingkit.plugins.RealUiElementPositionPlugin
import com.ctc.media.onboardingkit.plugins.UIPlugin
import com.ctc.media.onboardingkit.guide.GuideStep
import com.ctc.media.sdk.AdvertisingIdProvider
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.session.SessionService
import com.ctc.media.stories_android.abtest.VarioqubFlagsProvider
import com.ctc.media.stories_android.blocks.slider.PlayerHelper
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProviderImpl
import com.ctc.media.stories_android.core.navigation.MainNavigator
import com.ctc.media.stories_android.core.navigation.MainNavigatorImpl
import com.ctc.media.stories_android.core.navigation.Navigator
import com.ctc.media.stories_android.core.navigation.NavigatorImpl
import com.ctc.media.stories_android.core.navigation.RootNavigator
import com.ctc.media.stories_android.core.navigation.RootNavigatorImpl
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.ProfileBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.rewards.RewardsScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.settings.ProfileSettingsBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.AutoOpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.OpenEpisodeScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.PaymentHistoryScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.profile.wallet.UserIncomesScreenBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.PaymentEmailBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.TopUpBalanceBone
import com.ctc.media.stories_android.core.navigation.destinations.topUpBalance.paymentWebView.PaymentWebViewBone
import com.ctc.media.stories_android.core.services.AndroidConnectivityRepository
import com.ctc.media.stories_android.core.services.DeviceIdProvider
import com.ctc.media.stories_android.core.services.PlayerStateHolder
import com.ctc.media.stories_android.core.services.mobile.adid.AppAdIdProvider
import com.ctc.media.stories_android.core.services.permissions.AndroidPermissionController
import com.ctc.media.stories_android.core.services.permissions.AndroidPermissionsProvider
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationManager
import com.ctc.media.stories_android.core.services.rewards.RewardsNotificationManagerImpl
import com.ctc.media.stories_android.core.workmanager.AppWorkerFactory
import com.ctc.media.stories_android.features.advert.AdvertScreenBone
import com.ctc.media.stories_android.features.advert.AdvertScreenViewModel
import com.ctc.media.stories_android.features.devmenu.DevMenuBone
import com.ctc.media.stories_android.features.devmenu.DevMenuViewModel
import com.ctc.media.stories_android.features.onboarding.StoriesGuideOverlayObserver
import com.ctc.media.stories_android.features.onboarding.guide.StoriesGuideUiFactory
import com.ctc.media.stories_android.features.paymentWebView.PaymentWebViewModel
import com.ctc.media.stories_android.features.profile.ProfileViewModel
import com.ctc.media.stories_android.features.profile.composables.settings.SettingsViewModel
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletViewModel
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletViewModelParams
import com.ctc.media.stories_android.features.profile.composables.wallet.autoOpenEpisodes.AutoOpenEpisodeViewModel
import com.ctc.media.stories_android.features.profile.composables.wallet.openEpisodes.OpenEpisodesViewModel
import com.ctc.media.stories_android.features.profile.composables.wallet.paymentHistory.PaymentHistoryViewModel
import com.ctc.media.stories_android.features.profile.invitefriend.InviteFriendCodeBone
import com.ctc.media.stories_android.features.profile.invitefriend.InviteFriendCodeViewModel
import com.ctc.media.stories_android.features.profile.userincomes.UserIncomesViewModel
import com.ctc.media.stories_android.features.rewards.RewardsViewModel
import com.ctc.media.stories_android.features.rewards.remind.notification.WelcomeBonusRemindNotification
import com.ctc.media.stories_android.features.search.SearchViewModel
import com.ctc.media.stories_android.features.splash.SplashViewModel
import com.ctc.media.stories_android.features.splash.StoriesSplashScreenBone
import com.ctc.media.stories_android.features.subscription.OpenTrackScreenBone
import com.ctc.media.stories_android.features.subscription.OpenTrackViewModel
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsViewModel
import com.ctc.media.stories_android.features.subscription.cancellation.CancellationViewModel
import com.ctc.media.stories_android.features.surveyForm.SurveyFormViewModel
import com.ctc.media.stories_android.features.top_up_balance.PaymentEmailViewModel
import com.ctc.media.stories_android.features.top_up_balance.TopUpBalanceViewModel
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenBone
import com.ctc.media.stories_android.features.useragreementsacceptance.UserAgreementsAcceptanceScreenViewModel
import com.ctc.media.stories_android.screens.main.MainScreenBlockViewModel
import com.ctc.media.stories_android.screens.main.MainScreenViewModel
import com.ctc.media.stories_android.screens.main.MainScreenWrist
import com.ctc.media.stories_android.utils.AndroidResourceProvider
import com.ctc.media.stories_android.utils.ResourceProvider
import com.ctc.media.stories_android.utils.handlers.intent.DeeplinkIntentHandler
import com.ctc.media.stories_android.utils.handlers.intent.IntentHandler
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk

import org.kodein.di.DI
import org.kodein.di.bindConstant
import org.kodein.di.bindFactory
import org.kodein.di.bindMultiton
import org.kodein.di.bindSingleton
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import org.kodein.di.singleton
import org.kodein.di.bind

import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.MediaPlayerImpl
import com.ctc.media.domain.features.OnBoardingService
import com.ctc.media.stories_android.features.onboarding.OnBoardingViewModel
import com.ctc.media.stories_android.features.onboarding.OnboardingBone
import com.ctc.media.stories_android.features.onboarding.OnboardingScope
import org.kodein.di.bindings.DIBinding
import org.kodein.di.scoped

/**
 * Returns a fresh module named "appModule" on each call. Each `instance()` inside a binding lambda
 * is resolved when that binding is retrieved, so every dependency must be bound in the container
 * that imports this module.
 */
fun appModule(): DI.Module = DI.Module("appModule") {

    // The single constructor argument is resolved by the parameter type that
    // `ImageLoaderProviderImpl` expects.
    bindSingleton<ImageLoaderProvider> { ImageLoaderProviderImpl(instance()) }

    // A factory keyed by `Unit` builds a new `MediaPlayerImpl` on every call, so callers never
    // share a player instance. The `Unit` argument carries no data.
    bindFactory<Unit, MediaPlayer> { MediaPlayerImpl(instance()) }

    bindSingleton<Navigator> { NavigatorImpl(instance()) }

    bindSingleton<RootNavigator> { RootNavigatorImpl() }

    // Uses the long `bind { singleton }` form, which gives the same single-instance lifetime as
    // `bindSingleton` above.
    bind<MainNavigator> { singleton { MainNavigatorImpl() } }

    // The plugin list is built once, when the singleton is first created, and holds the video
    // session manager followed by the Mindbox plugin. Both are resolved from the container by
    // their concrete types, and the video session manager is also passed separately as its own
    // argument.
    bind<AnalyticService>() with singleton {
        AnalyticServiceImpl(
            userAccountRepository = instance(),
            sdk = instance(),
            analyticServicePlugins = listOf<AnalyticServicePlugins>(
                instance<VideoSessionManager>(),
                instance<MindboxAnalyticsPlugin>(),
            ),
            videoSessionManager = instance(),
            userUserUIDDataStore = instance(),
        )
    }

    // A factory that builds a new `SplashViewModel` for each bone passed in. The rewards
    // repository is read from the `repositores` property of the SDK singleton, so resolving this
    // view model creates the SDK if it does not exist yet.
    bind { factory { screenBone: StoriesSplashScreenBone -> SplashViewModel(
        authService = instance(),
        analyticService = instance(),
        userAgreementAcceptanceService = instance(),
        onBoardingService = instance(),
        horusService = instance(),
        bone = screenBone,
        projectRewardsRepository = instance<StoriesSdk>().repositores.projectRewardsRepository,
        abTestFlagProvider = instance(),
        userService = instance()
    ) } }


    // Builds a new main screen view model for each `MainScreenWrist` argument. All other
    // constructor arguments are resolved by type.
    bind { factory { wrist: MainScreenWrist -> MainScreenViewModel(
        mainNavigator = instance(),
        mainScreenInteractor = instance(),
        analyticService = instance(),
        environmentManager = instance(),
        wrist = wrist,
        searchInteractor = instance(),
        getTariffsUseCase = instance(),
        dataStorePreference = instance(),
    ) } }

    // Exposes the SDK's API client under its own type, so code can inject `SDKApiClient` without
    // taking a dependency on `StoriesSdk`.
    bindSingleton<SDKApiClient> {
        instance<StoriesSdk>().apiClient
    }

    // `bindFactory` creates a new advert view model on every retrieval, even when the bone is the
    // same.
    bindFactory { bone: AdvertScreenBone ->
        AdvertScreenViewModel(
            screenBone = bone,
            analyticService = instance(),
        )
    }

    // A multiton caches one `ProfileViewModel` for each distinct bone, compared by equality, so
    // retrieving it again with an equal bone returns the same instance. The link factory is
    // resolved by the tag "InviteFriendLinkFactory" rather than by type alone.
    bindMultiton { bone: ProfileBone ->
        ProfileViewModel(
            screenBone = bone,
            profileInteractor = instance(),
            linkFactory = instance(tag = "InviteFriendLinkFactory"),
            analyticService = instance(),
            feedbackDelegate = instance(),
            subscribeRepository = instance()
        )
    }

    // Keyed by `WalletViewModelParams`, so each distinct params value maps to one cached wallet
    // view model.
    bindMultiton { bone: WalletViewModelParams ->
        WalletViewModel(
            params = bone,
            profileInteractor = instance(),
            userAccountOperationsRepository = instance(),
            analyticService = instance(),
        )
    }

    bindMultiton { bone: OpenEpisodeScreenBone ->
        OpenEpisodesViewModel(
            screenBone = bone,
            purchaseInteractor = instance(),
            analyticService = instance(),
        )
    }

    bindMultiton { bone: UserIncomesScreenBone ->
        UserIncomesViewModel(
            screenBone = bone,
            profileInteractor = instance(),
        )
    }

    // The auto-open interactor comes from the SDK singleton and not from a separate binding.
    bindMultiton { bone: AutoOpenEpisodeScreenBone ->
        AutoOpenEpisodeViewModel(
            screenBone = bone,
            autoOpenProjectInteractor = instance<StoriesSdk>().autoOpenProjectsInteractor,
        )
    }

    // `rewardsDataStore` and `notificationManager` are resolved by type. The notification manager
    // matches the `RewardsNotificationManager` singleton bound further down.
    bindMultiton { bone: ProfileSettingsBone ->
        SettingsViewModel(
            screenBone = bone,
            profileInteractor = instance(),
            rewardsDataStore = instance(),
            notificationManager = instance(),
            analyticService = instance(),
        )
    }

    // A factory and not a multiton, so each retrieval gets a new search view model with fresh
    // state.
    bindFactory { bone: SearchBone ->
        SearchViewModel(
            screenBone = bone,
            searchInteractor = instance(),
            analyticService = instance(),
        )
    }

    bindFactory { bone: UserAgreementsAcceptanceScreenBone ->
        UserAgreementsAcceptanceScreenViewModel(
            userAcceptanceService = instance(),
            onBoardingService = instance(),
            analyticService = instance(),
            abTestFlagProvider = instance(),
            screenBone = bone,
        )
    }

    bindMultiton { bone: DevMenuBone ->
        DevMenuViewModel(
            environmentManager = instance(),
            sdk = instance(),
            screenBone = bone
        )
    }

    // One connectivity repository for the whole app, built from the `Context` bound elsewhere in
    // the container.
    bind<ConnectivityRepository>() with singleton {
        AndroidConnectivityRepository(context = instance())
    }

    // --- PLAYER STATE ---
    bind<PlayerStateHolder>() with singleton { PlayerStateHolder() }

    // One block view model per distinct `BuildingBlockViewConfig`. Two blocks with equal configs
    // share one instance.
    bindMultiton { param: BuildingBlockViewConfig ->
        MainScreenBlockViewModel(
            config = param,
            interactor = instance(),
            appSettings = instance(),
            analyticService = instance()
        )
    }


    bindMultiton { bone: InviteFriendCodeBone ->
        InviteFriendCodeViewModel(
            screenBone = bone,
            analyticService = instance(),
            inviteFriendsRepository = instance(),
            userService = instance(),
        )
    }

    // Both constructor arguments are resolved by the parameter types that `DeeplinkIntentHandler`
    // declares.
    bindSingleton<IntentHandler> { DeeplinkIntentHandler(instance(), instance()) }

    // ContentResolver is resolved in the scope of the application context
    bindSingleton<DeviceIdProvider> { DeviceIdProvider(on(instance<Context>()).instance()) }

    // This advertising ID provider is the one passed to `StoriesSdk` in its binding below.
    bind<AdvertisingIdProvider>() with singleton {
        AppAdIdProvider(instance())
    }
    // Binds the `WorkManager` returned for the injected context under its concrete type.
    // `RewardsNotificationManagerImpl` receives it through `workManager`.
    bindSingleton { WorkManager.getInstance(instance()) }

    // The explicit type argument makes `notificationManager` resolve the
    // `RewardsNotificationManager` interface binding declared just below.
    bindMultiton { bone: RewardsScreenBone ->
        RewardsViewModel(
            profileInteractor = instance(),
            rewardsRepository = instance(),
            rewardsDataStore = instance(),
            notificationManager = instance<RewardsNotificationManager>(),
            advertInteractor = instance(),
            resourceProvider = instance(),
            screenBone = bone
        )
    }

    // Brings together the context, `WorkManager`, the rewards data store and the app settings.
    bind<RewardsNotificationManager>() with singleton {
        RewardsNotificationManagerImpl(
            context = instance(),
            workManager = instance(),
            rewardsDataStore = instance(),
            appSettings = instance(),
        )
    }

    // A tagged string constant that reaches the SDK as `appKey`. Retrieval must use this exact
    // tag.
    bindConstant(tag = "hostAppKey") { "stories" }
    // A tagged string constant that the SDK binding reads as `advertProvider`.
    bindConstant(tag = "advertProvider") { "adfox-stories-android" }
    // The SDK gets the "A/BTest" tagged settings provider, so it reads settings through the A/B
    // wrapper and not through the plain provider. `authRequiredAction` is given an empty lambda,
    // so invoking it has no effect.
    bind<StoriesSdk>() with singleton {
        StoriesSdk(
            context = instance(),
            appSettingsProvider = instance(tag = "A/BTest"),
            appKey = instance(tag = "hostAppKey"),
            advertisingIdProvider = instance(),
            advertProvider = instance(tag = "advertProvider"),
            authRequiredAction = {},
        )
    }

    // `return@bindMultiton` returns the view model from the binding lambda. Writing the
    // constructor call as the last expression would give the same result.
    bindMultiton { it: PaymentHistoryScreenBone ->
        return@bindMultiton PaymentHistoryViewModel(
            screenBone = it,
            paymentHistoryRepository = instance(),
        )
    }

    bindMultiton { it: PaymentEmailBone ->
        return@bindMultiton PaymentEmailViewModel(
            screenBone = it
        )
    }

    // Purchase logic comes from the SDK singleton, and the other dependencies are resolved by
    // type.
    bindMultiton { it: TopUpBalanceBone ->
        return@bindMultiton TopUpBalanceViewModel(
            screenBone = it,
            purchaseProductLogic = instance<StoriesSdk>().purchaseProductLogic,
            profileInteractor = instance(),
            subscribeRepository = instance(),
            analyticService = instance(),
        )
    }

    // `VarioqubFlagsProvider` serves every request for `ABTestFlagsProvider`, including the one
    // inside the A/B settings wrapper below.
    bind<ABTestFlagsProvider>() with singleton {
        VarioqubFlagsProvider()
    }

    // The tag keeps this binding apart from the untagged `AppSettingsProvider`. The `wrapped`
    // lookup therefore resolves that other binding rather than this one, which avoids a cycle.
    // Flag values are supplied by the `ABTestFlagsProvider` singleton.
    bind<AppSettingsProvider>(tag = "A/BTest") with singleton {
        AbTestSettingsProvider(
            wrapped = instance<AppSettingsProvider>(),
            abTestValueProvider = instance<ABTestFlagsProvider>(),
        )
    }

    // Shares the SDK's purchase logic with the top-up and benefits view models, and is cached for
    // each distinct payment web view bone.
    bindMultiton { bone: PaymentWebViewBone ->
        PaymentWebViewModel(
            screenBone = bone,
            purchaseProductLogic = instance<StoriesSdk>().purchaseProductLogic,
            feedbackDelegate = instance<FeedbackDelegate>(),
            analyticService = instance(),
            profileInteractor = instance(),
        )
    }
    // Creates the Yandex auth SDK once, from options built with the container's `Context`.
    bindSingleton<YandexAuthSdk> {
        YandexAuthSdk.create(YandexAuthOptions(instance<Context>()))
    }

    // Bound under its concrete type. Its session service is read straight from the SDK, and that
    // is the same property the `SessionService` binding re-exposes.
    bindSingleton {
        FeedbackDelegate(
            context = instance(),
            userUIDDataStore = instance(),
            sdkSessionService = instance<StoriesSdk>().sessionService,
        )
    }

    // --- Clean Slider helpers ---
    bindSingleton {
        // One player helper for the app. It holds the two slider data stores, which are resolved
        // by their explicit types.
        PlayerHelper(
            context = instance(),
            sliderLastRefreshDataStore = instance<SliderLastRefreshDataStore>(),
            sliderIdsDataStore = instance<SliderIdsDataStore>()
        )
    }


    bindMultiton { bone: OpenTrackScreenBone ->
        OpenTrackViewModel(
            screenBone = bone,
            subscribeRepository = instance(),
        )
    }

    // Builds a new benefits view model for every params value passed to the factory. Nothing is
    // cached.
    bind { factory { params: BenefitsViewModel.ViewModelParams ->
        BenefitsViewModel(
            purchaseProductLogic = instance<StoriesSdk>().purchaseProductLogic,
            profileInteractor = instance(),
            subscribeRepository = instance(),
            resourceProvider = instance(),
            analyticService = instance(),
            params = params,
        )
    } }

    // `KeyValueUiPositionStorage` is passed as a value and not constructed here, so every use of
    // this plugin shares that one storage object.
    bind<UIPlugin<GuideStep, GuideStep>>() with singleton {
        RealUiElementPositionPlugin(KeyValueUiPositionStorage)
    }

    bind<GuideUiFactory>() with singleton {
        StoriesGuideUiFactory()
    }

    // Bound under the concrete implementation type. Its three constructor arguments are resolved
    // by the parameter types that the class declares.
    bind<GuideOverlayObserverImpl>() with singleton {
        GuideOverlayObserverImpl(instance(), instance(), instance())
    }

    // Requests for the `GuideOverlayObserver` interface get `StoriesGuideOverlayObserver`, not the
    // implementation bound just above.
    bind<GuideOverlayObserver>() with singleton {
        StoriesGuideOverlayObserver(instance())
    }

    // A new cancellation view model for each params argument.
    bind { factory { params: CancellationViewModel.ViewModelParams ->
        CancellationViewModel(
            profileInteractor = instance(),
            subscribeRepository = instance(),
            params = params,
        )
    } }

    bind { factory { params: SurveyFormViewModel.ViewModelParams ->
        SurveyFormViewModel(
            params = params,
        )
    } }

    bind<ResourceProvider>() with singleton {
        AndroidResourceProvider(context = instance())
    }

    // `di` here is the container itself. Passing it lets the worker factory resolve dependencies
    // when it creates workers, not when this singleton is built.
    bindSingleton { AppWorkerFactory(di) }

    // Also receives the container, so its dependencies are looked up when it needs them.
    bindSingleton { WelcomeBonusRemindNotification(di) }

    // Re-exposes the SDK's session service. Resolving `SessionService` therefore returns the
    // object the SDK owns.
    bind<SessionService>() with singleton {
        instance<StoriesSdk>().sessionService
    }

    bind<PermissionService>() with singleton {
        AndroidPermissionController(requestStore = instance())
    }

    // `AndroidPermissionsProvider` is referenced without a constructor call, so the same object
    // serves every request.
    bind<PermissionsNameProvider>() with singleton {
        AndroidPermissionsProvider
    }

    // The binding comes from the helper below. It ties the view model's lifetime to
    // `OnboardingScope` instead of to the whole app.
    bind<OnBoardingViewModel>() with onBoardingViewModelBinding()

}

// Binding for the onboarding view model within the app module.
// It builds a singleton scoped to the onboarding bone whose factory resolves the onboarding
// service, the analytics service and the A/B test flags provider, then creates the view model from them.
private fun DI.Builder.onBoardingViewModelBinding(): DIBinding<OnboardingBone, Unit, OnBoardingViewModel> =
    scoped(OnboardingScope).singleton {
        // Получаем все зависимости
        val onBoardingService: OnBoardingService = instance()
        val analyticService: AnalyticService = instance()
        val flagsProvider: ABTestFlagsProvider = instance()

        // `context` here is the `OnboardingBone` that the scoped binding was retrieved with. It is
        // handed to the view model as its first argument.
        OnBoardingViewModel(
            context,
            onBoardingService,
            analyticService,
            flagsProvider // Передаем зависимости
        )
    }
