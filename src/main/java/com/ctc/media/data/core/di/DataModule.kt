/*
 * Registers the data layer's Kodein bindings: network services, mappers, preference stores, data
 * sources and the repositories that the domain interfaces resolve to. Nearly every entry is a
 * lazily built singleton whose constructor arguments come from instance(). Each object is
 * therefore created on its first lookup, and its dependencies are pulled from the same container
 * at that moment, so the order of declarations here does not matter. Several bindings take ready
 * objects out of the StoriesSdk instance instead of building their own, so StoriesSdk must be
 * resolvable in the container before any of them is first requested. The RiddlerContract binding
 * is the only factory; it builds a new client for each URL passed in.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.core.mappers.meta.ProjectMapper
import com.ctc.media.data.core.mappers.meta.SeasonMapper
import com.ctc.media.data.core.mappers.meta.TrackMapper
import com.ctc.media.data.core.mappers.subscribe.SubscribeMapper
import com.ctc.media.data.core.mappers.unwatched.UnwatchedViewHistoryMapper
import com.ctc.media.data.core.mappers.user.account.UserAccountMapper
import com.ctc.media.data.core.mappers.user.incomes.UserAccountIncomesMapper
import com.ctc.media.data.core.mappers.user.operations.UserAccountOperationsMapper
import com.ctc.media.data.core.mappers.user.paymentHistory.PaymentHistoryMapper
import com.ctc.media.data.core.mappers.user.purchase.UserAccountPurchasesMapper
import com.ctc.media.data.core.network.HttpClientProvider
import com.ctc.media.data.core.preferences.DataStorePreferenceImpl
import com.ctc.media.data.core.preferences.ReminderDataStoreImpl
import com.ctc.media.data.core.preferences.RewardsDataStoreImpl
import com.ctc.media.data.core.preferences.SecureDataStoreImpl
import com.ctc.media.data.core.preferences.SliderIdsDataStoreImpl
import com.ctc.media.data.core.preferences.SliderLastRefreshDataStoreImpl
import com.ctc.media.data.core.preferences.UserUIDDataStoreImpl
import com.ctc.media.data.core.storages.SecureUserCredentialsStorage
import com.ctc.media.data.core.storages.UserCredentialsStorage
import com.ctc.media.data.domain.advert.AdvertRepositoryImpl
import com.ctc.media.data.domain.analytics.horus.HorusNetworkLayerImpl
import com.ctc.media.data.domain.appSettings.AppSettingsRepositoryImpl
import com.ctc.media.data.domain.auth.AuthRepositoryImpl
import com.ctc.media.data.domain.auth.NetworkUserDataSource
import com.ctc.media.data.domain.auth.UserDataSource
import com.ctc.media.data.domain.endpoint.EndpointDataSource
import com.ctc.media.data.domain.envoironment.model.EnvironmentRepositoryImpl
import com.ctc.media.data.domain.mainscreen.MainScreenRepositoryImpl
import com.ctc.media.data.domain.meta.project.ProjectApiServiceImpl
import com.ctc.media.data.domain.meta.project.ProjectService
import com.ctc.media.data.domain.meta.project.repo.ProjectRepositoryImpl
import com.ctc.media.data.domain.meta.season.SeasonService
import com.ctc.media.data.domain.meta.season.SeasonServiceImpl
import com.ctc.media.data.domain.meta.season.repo.SeasonRepositoryImpl
import com.ctc.media.data.domain.meta.track.PlayerConfigService
import com.ctc.media.data.domain.meta.track.PlayerConfigServiceIml
import com.ctc.media.data.domain.meta.track.TrackRateService
import com.ctc.media.data.domain.meta.track.TrackRatesServiceImpl
import com.ctc.media.data.domain.meta.track.repo.PlayerConfigRepositoryImpl
import com.ctc.media.data.domain.meta.track.repo.TrackRateRepositoryImpl
import com.ctc.media.data.domain.permissions.PermissionRequestStoreImpl
import com.ctc.media.data.domain.reward.friendinvite.datasource.InviteFriendRewardDataSource
import com.ctc.media.data.domain.reward.friendinvite.datasource.InviteFriendRewardDataSourceImpl
import com.ctc.media.data.domain.reward.friendinvite.repo.InviteFriendRewardRepository
import com.ctc.media.data.domain.rewards.RewardsRepositoryImpl
import com.ctc.media.data.domain.rewards.RewardsService
import com.ctc.media.data.domain.rewards.RewardsServiceImpl
import com.ctc.media.data.domain.search.dataSource.SearchDataSource
import com.ctc.media.data.domain.search.dataSource.SearchHistoryDataSource
import com.ctc.media.data.domain.search.dataSource.impl.SearchDataSourceImpl
import com.ctc.media.data.domain.search.dataSource.impl.SearchHistoryDataSourceImpl
import com.ctc.media.data.domain.search.repo.impl.SearchRepositoryImpl
import com.ctc.media.data.domain.subscribe.SubscribeRepositoryImpl
import com.ctc.media.data.domain.subscribe.SubscribeService
import com.ctc.media.data.domain.subscribe.SubscribeServiceImpl
import com.ctc.media.data.domain.topUpBalance.TopUpBalanceRepositoryImpl
import com.ctc.media.data.domain.topUpBalance.datasource.GetTariffsDataSource
import com.ctc.media.data.domain.topUpBalance.datasource.ProductPurchaseMapDataSource
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.data.domain.user.UserAccountServiceImpl
import com.ctc.media.data.domain.user.account.UserAccountsRepositoryImpl
import com.ctc.media.data.domain.user.incomes.UserAccountIncomesRepositoryImpl
import com.ctc.media.data.domain.user.operations.UserAccountOperationsRepositoryImpl
import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryRepositoryImpl
import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryService
import com.ctc.media.data.domain.user.paymentHistory.PaymentHistoryServiceImpl
import com.ctc.media.data.domain.user.purchase.UserAccountPurchasedTrackRepositoryImpl
import com.ctc.media.data.domain.user.unwatched.UnwatchedRepositoryImpl
import com.ctc.media.data.utils.TokenRefreshObserverImpl
import com.ctc.media.domain.core.permissions.datastore.PermissionRequestStore
import com.ctc.media.domain.features.auth.AuthRepository
import com.ctc.media.domain.features.environment.EnvironmentRepository
import com.ctc.media.domain.features.mainscreen.MainScreeRepository
import com.ctc.media.domain.features.reminder.ReminderDataStore
import com.ctc.media.domain.features.rewards.RewardsRepository
import com.ctc.media.domain.features.search.repository.SearchRepository
import com.ctc.media.domain.features.topUpBalance.repository.TopUpBalanceRepository
import com.ctc.media.domain.features.topUpBalance.usecase.GetTariffsUseCase
import com.ctc.media.domain.features.topUpBalance.usecase.PurchaseProductWebUseCase
import com.ctc.media.domain.features.tracks.repository.PlayerConfigRepository
import com.ctc.media.domain.features.tracks.repository.TrackRatesRepository
import com.ctc.media.domain.features.unwatched.UnwatchedRepository
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.domain.features.user.incomes.UserAccountIncomeRepository
import com.ctc.media.domain.features.user.invitefriends.InviteFriendsRepository
import com.ctc.media.domain.features.user.operations.UserAccountOperationsRepository
import com.ctc.media.domain.features.user.paymentHistory.PaymentHistoryRepository
import com.ctc.media.domain.features.user.purchase.UserAccountPurchasedTrackRepository
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.domain.interfaces.ProjectsRepository
import com.ctc.media.domain.interfaces.SeasonsRepository
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.domain.interfaces.TokenRefreshObserver
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.domain.interfaces.dataStore.RewardsDataStore
import com.ctc.media.domain.interfaces.dataStore.SecureDataStore
import com.ctc.media.domain.interfaces.dataStore.SliderIdsDataStore
import com.ctc.media.domain.interfaces.dataStore.SliderLastRefreshDataStore
import com.ctc.media.domain.interfaces.dataStore.UserUIDDataStore
import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.advert.AdvertisementRepository

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindConstant
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.lorveren.riddler.presentation.RiddlerClient
import ru.lorveren.riddler.presentation.RiddlerContract

/**
 * Builds a new Module value on each call. Kodein tracks imported modules by name, so importing two
 * modules named "dataModule" into one container fails with an already-imported error instead of
 * merging them. Each type should be bound only once across the container, because a second binding
 * of the same type and tag is rejected unless overriding is explicitly allowed.
 */
fun dataModule(): DI.Module = DI.Module("dataModule") {

    /** SearchDataSourceImpl */
    bind<SearchDataSource>() with singleton {
        // instance() with no arguments is resolved by the parameter type the constructor declares,
        // here and in every positional call below. If nothing is bound to that type, the error
        // surfaces on the first lookup of SearchDataSource, not when the module is built.
        SearchDataSourceImpl(
            instance()
        )
    }

    /** SearchHistoryDataSourceImpl */
    bind<SearchHistoryDataSource>() with singleton {
        SearchHistoryDataSourceImpl(
            instance()
        )
    }

    /** UserAccountMapper */
    bind<UserAccountMapper>() with singleton {
        UserAccountMapper()
    }

    /** UserAccountIncomesMapper */
    bind<UserAccountIncomesMapper>() with singleton {
        UserAccountIncomesMapper()
    }

    /** UserAccountPurchasesMapper */
    bind<UserAccountPurchasesMapper>() with singleton {
        UserAccountPurchasesMapper()
    }

    /** ProjectMapper */
    bind<ProjectMapper>() with singleton {
        // The argument is matched by both type and the tag "DeeplinkFactory". An untagged binding
        // of the same type will not satisfy it, and neither will one with a differently spelled
        // tag.
        ProjectMapper(
            instance(tag = "DeeplinkFactory")
        )
    }

    /** SeasonMapper */
    bind<SeasonMapper>() with singleton {
        SeasonMapper()
    }

    /** TrackMapper */
    bind<TrackMapper>() with singleton {
        TrackMapper()
    }

    /** PaymentHistoryMapper */
    bind<PaymentHistoryMapper>() with singleton {
        PaymentHistoryMapper()
    }

    /** UserAccountOperationsMapper */
    bind<UserAccountOperationsMapper>() with singleton {
        UserAccountOperationsMapper()
    }

    bind<SearchRepository>() with singleton {
        // Named arguments let the constructor's parameter order change without breaking this call.
        // containersRepository is read as a property of StoriesSdk when this singleton is
        // constructed. It is not resolved through a binding of its own, so it cannot be swapped
        // out in the container independently.
        SearchRepositoryImpl(
            searchDataSource = instance(),
            searchHistoryDataSource = instance(),
            containersRepository = instance<StoriesSdk>().repositores.containersRepository,
            projectMapper = instance()
        )
    }

    bind<DataStorePreference>() with singleton {
        DataStorePreferenceImpl(
            instance()
        )
    }

    bind<SecureDataStore>() with singleton {
        SecureDataStoreImpl(
            instance()
        )
    }

    // HttpClientProvider takes its tokenRefreshObserver from the TokenRefreshObserver singleton
    // bound just below. The provider and every other consumer of that interface therefore share
    // one observer instance for the life of the container. sessionService is taken directly from
    // StoriesSdk rather than from its own binding.
    bind<HttpClientProvider>() with singleton {
        HttpClientProvider(
            connectivityRepo = instance(),
            context = instance(),
            tokenRefreshObserver = instance(),
            environmentManager = instance(),
            sessionService = instance<StoriesSdk>().sessionService
        )
    }

    // Has no dependencies. Because it is a singleton, any state it holds is shared by everything
    // that resolves TokenRefreshObserver.
    bind<TokenRefreshObserver>() with singleton {
        TokenRefreshObserverImpl()
    }

    // AuthRepositoryImpl below receives this implementation through its userCredentialsStorage
    // parameter, because it is bound under the UserCredentialsStorage interface.
    bind<UserCredentialsStorage>() with singleton {
        SecureUserCredentialsStorage(
            instance()
        )
    }
    bind<MainScreeRepository>() with singleton {
        // The second argument is taken straight from StoriesSdk; only the first is matched by type
        // through the container.
        MainScreenRepositoryImpl(
            instance(),
            instance<StoriesSdk>().repositores.containersRepository
        )
    }

    //Account
    bind<UserAccountService>() with singleton {
        UserAccountServiceImpl(
            instance()
        )
    }

    /** UserAccountRepository */
    bind<UserAccountRepository>() with singleton {
        UserAccountsRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** UserAccountIncomeRepository */
    bind<UserAccountIncomeRepository>() with singleton {
        UserAccountIncomesRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** UserAccountPurchasedTrackRepository */
    bind<UserAccountPurchasedTrackRepository>() with singleton {
        UserAccountPurchasedTrackRepositoryImpl(
            instance(),
            instance()
        )
    }


    bind<UserDataSource>() with singleton {
        NetworkUserDataSource(
            instance()
        )
    }

    // dataSource is matched to the UserDataSource binding above, which yields
    // NetworkUserDataSource. userCredentialsStorage is matched to the UserCredentialsStorage
    // binding, which yields SecureUserCredentialsStorage.
    bind<AuthRepository>() with singleton {
        AuthRepositoryImpl(
            preferences = instance(),
            dataSource = instance(),
            userCredentialsStorage = instance()
        )
    }

    bind<ProjectService>() with singleton {
        // Wraps the projectDataSource exposed by StoriesSdk's dataSorces. ProjectsRepository below
        // then receives this service through the ProjectService binding.
        ProjectApiServiceImpl(
            instance<StoriesSdk>().dataSorces.projectDataSource
        )
    }

    /** ProjectsRepository */
    bind<ProjectsRepository>() with singleton {
        ProjectRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** SeasonService */
    bind<SeasonService>() with singleton {
        SeasonServiceImpl(
            instance()
        )
    }

    /** SeasonsRepository */
    bind<SeasonsRepository>() with singleton {
        SeasonRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** UserUIDDataStore */
    bind<UserUIDDataStore>() with singleton {
        UserUIDDataStoreImpl(
            instance()
        )
    }

    /** RiddlerClient */
    bindConstant(tag = "platform") { "ANDROID" }
    // Each lookup with a URL runs the builder again, so two lookups with the same URL produce two
    // separate clients; nothing is cached per URL. Callers must pass the String argument, for
    // example through a factory or instance lookup with arg. The platform value comes from the
    // String constant bound just above under the tag "platform", which is "ANDROID".
    bind<RiddlerContract>() with factory { url: String ->
        RiddlerClient.Builder(
            url = url,
            platform = instance(tag = "platform")
        ).build()
    }

    /** AppSettingsRepository */
    bind<AppSettingsRepository>() with singleton {
        // The third argument hands the repository the container's DirectDI. With it, the
        // repository can resolve further bindings itself when they are needed instead of receiving
        // them all at construction; this includes bindings that need an argument, such as the
        // RiddlerContract factory.
        AppSettingsRepositoryImpl(
            instance(),
            instance(),
            di.direct
        )
    }

    /** AdvertisementRepository */
    bind<AdvertisementRepository>() with singleton {
        // The SDK's advertisement repository is requested with AdvertTrackType.TOKEN. The
        // singleton keeps the first result, so getAdvertisementRepository is called only once per
        // container, however many consumers resolve this type.
        instance<StoriesSdk>().repositores.getAdvertisementRepository(AdvertTrackType.TOKEN)
    }

    /** AdvertCounterRepository */
    bind<AdvertCounterRepository>() with singleton {
        instance<StoriesSdk>().repositores.advertCounterRepository
    }

    /** AdvertRepository */
    bind<com.ctc.media.domain.interfaces.AdvertisementRepository>() with singleton {
        // This binding belongs to the domain interface of the same simple name. It is written
        // fully qualified because the imported AdvertisementRepository refers to the SDK type. The
        // two are separate bindings, and a lookup of one never returns the other.
        AdvertRepositoryImpl(
            instance()
        )
    }

    bind<PlayerConfigService>() with singleton {
        // The concrete class is PlayerConfigServiceIml, spelled as it stands, and it is bound
        // under the PlayerConfigService interface. PlayerConfigRepository below gets its single
        // argument by type in the same way.
        PlayerConfigServiceIml(
            instance()
        )
    }

    bind<PlayerConfigRepository>() with singleton {
        PlayerConfigRepositoryImpl(
            instance()
        )
    }

    /** TrackRatesRepository */
    bind<TrackRateService>() with singleton {
        // TrackRatesServiceImpl is bound under TrackRateService. TrackRatesRepository, the type
        // named in the comment above, is bound separately just after it.
        TrackRatesServiceImpl(
            instance()
        )
    }
    bind<TrackRatesRepository>() with singleton {
        TrackRateRepositoryImpl(
            instance()
        )
    }

    /** EnvironmentRepository */
    bind<EnvironmentRepository>() with singleton {
        // The single argument is matched by the tag "BASE64" as well as its type, so it has to be
        // bound under exactly that tag.
        EnvironmentRepositoryImpl(
            instance(tag = "BASE64")
        )
    }

    /** NetworkLayer */
    bind<NetworkLayerV2>() with singleton {
        // Bound under NetworkLayerV2, the horus network interface, so any component resolving that
        // interface gets HorusNetworkLayerImpl built with one argument from the container.
        HorusNetworkLayerImpl(
            instance()
        )
    }

    /** RewardsService */
    bind<RewardsService>() with singleton {
        RewardsServiceImpl(
            instance()
        )
    }

    /** RewardsRepository */
    bind<RewardsRepository>() with singleton {
        RewardsRepositoryImpl(
            instance()
        )
    }

    /** RewardsDataStore */
    bind<RewardsDataStore>() with singleton {
        RewardsDataStoreImpl(
            instance()
        )
    }

    /** InviteFriendRewardDataSource */
    bind<InviteFriendRewardDataSource>() with singleton {
        InviteFriendRewardDataSourceImpl(
            instance()
        )
    }

    /** InviteFriendsRepository*/
    bind<InviteFriendsRepository>() with singleton {
        InviteFriendRewardRepository(
            instance()
        )
    }

    /** GetTariffsDataSource */
    bindSingleton {
        // bindSingleton binds under the type the lambda returns, which here is the concrete
        // GetTariffsDataSource class. There is no interface binding for it, so consumers must
        // request that class itself.
        GetTariffsDataSource(
            instance()
        )
    }

    /** TopUpBalanceRepository */
    bind<TopUpBalanceRepository>() with singleton {
        // Three positional arguments, each matched by the type the constructor declares. If two of
        // those parameters had the same type, both would receive the same singleton.
        TopUpBalanceRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }

    /** GetTariffsUseCase */
    bindSingleton {
        // Like GetTariffsDataSource, this use case is bound under its own class type. It is a
        // singleton, so every screen that resolves it shares one instance.
        GetTariffsUseCase(
            instance()
        )
    }

    /** PurchaseProductWebUseCase */
    bindSingleton {
        // Bound under the concrete PurchaseProductWebUseCase type through bindSingleton, with one
        // argument resolved by type.
        PurchaseProductWebUseCase(
            instance()
        )
    }

    /** ProductPurchaseMapDataSource */
    bindSingleton {
        // Bound under its concrete class. Because resolution happens lazily at lookup, this
        // binding can come after TopUpBalanceRepository even if that repository depends on it.
        ProductPurchaseMapDataSource(
            instance()
        )
    }

    /** PaymentHistoryService */
    bind<PaymentHistoryService>() with singleton {
        PaymentHistoryServiceImpl(
            instance()
        )
    }

    /** PaymentHistoryRepository */
    bind<PaymentHistoryRepository>() with singleton {
        // Both arguments are matched by type. PaymentHistoryMapper, bound earlier in this module
        // as a singleton, is one available candidate.
        PaymentHistoryRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** UserAccountOperationsRepository */
    bind<UserAccountOperationsRepository>() with singleton {
        UserAccountOperationsRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** SubscribeService */
    bind<SubscribeService>() with singleton {
        SubscribeServiceImpl(
            instance()
        )
    }

    /** SubscribeRepository*/
    bind<SubscribeRepository>() with singleton {
        SubscribeRepositoryImpl(
            instance(),
            instance()
        )
    }

    /** SubscribeMapper */
    bind<SubscribeMapper>() with singleton {
        // Has no constructor arguments and keeps one instance per container, like the other
        // mappers in this module.
        SubscribeMapper()
    }

    /** SliderIdsDataStore */
    bind<SliderIdsDataStore>() with singleton {
        // Bound under the SliderIdsDataStore interface with one argument matched by type;
        // SliderLastRefreshDataStore below follows the same pattern.
        SliderIdsDataStoreImpl(instance())
    }

    /** SliderLastRefreshDataStore */
    bind<SliderLastRefreshDataStore>() with singleton {
        SliderLastRefreshDataStoreImpl(instance())
    }

    /** UnwatchedViewHistoryMapper */
    bindSingleton {
        // Bound under its concrete class through bindSingleton, so it is requested as
        // UnwatchedViewHistoryMapper, not through any interface.
        UnwatchedViewHistoryMapper()
    }

    /** EndpointDataSource */
    bindSingleton {
        // Bound under the concrete EndpointDataSource class. The trailing comma after the argument
        // has no effect on resolution.
        EndpointDataSource(
                instance(),
        )
    }

    /** UnwatchedRepository */
    bind<UnwatchedRepository>() with singleton {
        // Two positional arguments, each matched by the type the constructor declares.
        UnwatchedRepositoryImpl(instance(), instance())
    }

    /** ReminderDataStore */
    bind<ReminderDataStore>() with singleton {
        // Bound under the domain ReminderDataStore interface, with one argument resolved by type.
        ReminderDataStoreImpl(instance())
    }

    /** PermissionsStore */
    bind<PermissionRequestStore>() with singleton {
        // Bound under the domain PermissionRequestStore interface. Being a singleton, it gives
        // every consumer the same store instance.
        PermissionRequestStoreImpl(instance())
    }
}
