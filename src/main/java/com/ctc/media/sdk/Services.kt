/*
 * Builds the Kodein module that wires the SDK's data sources, repositories, interactors, features
 * and view models behind their interfaces. Most bindings are singletons created on first
 * retrieval, with constructor arguments resolved by type through instance(). Chains such as view
 * model, interactor, repository and data source are therefore assembled on demand, and every
 * consumer shares one object and its state. View models are instead built per call by factories,
 * or cached per argument by multitons, and take their settings as that argument. String tags and
 * AdvertTrackType arguments choose between several bindings of the same type.
 */
package com.ctc.media.sdk

import android.content.ContentResolver
import android.content.Context
import android.media.AudioManager

import androidx.media3.exoplayer.ExoPlayer

import com.ctc.media.horus.network.NetworkLayerV2
import com.ctc.media.sdk.advert.AdvertDataSource
import com.ctc.media.sdk.advert.AdvertDataSourceImpl
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.auth.repository.AuthRepository
import com.ctc.media.sdk.auth.repository.NetworkAuthRepository
import com.ctc.media.sdk.favorites.FavoriteProjectsScreenViewModel
import com.ctc.media.sdk.favorites.datasources.FavoritesDataSource
import com.ctc.media.sdk.favorites.datasources.NetworkFavoritesDataSource
import com.ctc.media.sdk.feature.purcahse.PurchaseFeature
import com.ctc.media.sdk.feature.purcahse.PurchaseFeatureSetting
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.feature.purcahse.PurchaseViewModel
import com.ctc.media.sdk.feature.purcahse.SubscribeMapper
import com.ctc.media.sdk.feature.purcahse.datasources.GetTariffsDataSource
import com.ctc.media.sdk.feature.purcahse.datasources.ProductPurchaseMapDataSource
import com.ctc.media.sdk.feature.purcahse.datasources.SubscribeDataSource
import com.ctc.media.sdk.feature.purcahse.datasources.SubscribeServiceImpl
import com.ctc.media.sdk.feature.purcahse.models.domain.PurchaseDetails
import com.ctc.media.sdk.feature.purcahse.repositories.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.repositories.SubscribeRepositoryImpl
import com.ctc.media.sdk.feature.purcahse.repositories.TopUpBalanceRepository
import com.ctc.media.sdk.feature.purcahse.repositories.TopUpBalanceRepositoryImpl
import com.ctc.media.sdk.feature.purcahse.usecases.GetTariffsUseCase
import com.ctc.media.sdk.feature.purcahse.usecases.PurchaseProductWebUseCase
import com.ctc.media.sdk.feed.FeedInteractor
import com.ctc.media.sdk.feed.FeedInteractorImpl
import com.ctc.media.sdk.feed.FeedMapper
import com.ctc.media.sdk.feed.FeedViewModel
import com.ctc.media.sdk.feed.datasources.FeedDataSource
import com.ctc.media.sdk.feed.datasources.FeedDataSourceImpl
import com.ctc.media.sdk.feed.feature.FeedFeature
import com.ctc.media.sdk.feed.repositories.FeedRepository
import com.ctc.media.sdk.feed.repositories.FeedRepositoryImpl
import com.ctc.media.sdk.horus.HorusNetworkLayerImpl
import com.ctc.media.sdk.image.loader.ImageLoaderProvider
import com.ctc.media.sdk.image.loader.ImageLoaderProviderImpl
import com.ctc.media.sdk.languages.LanguageScreenViewModel
import com.ctc.media.sdk.likes.LikeScreenViewModel
import com.ctc.media.sdk.likes.datasources.LikesDataSource
import com.ctc.media.sdk.likes.datasources.NetworkLikesDataSource
import com.ctc.media.sdk.player.PlayerFactory
import com.ctc.media.sdk.projects.feature.ProjectFeatureScope
import com.ctc.media.sdk.projects.ProjectViewModel
import com.ctc.media.sdk.player.provider.VideoTrackProvider
import com.ctc.media.sdk.player.provider.VideoTrackProviderImpl
import com.ctc.media.sdk.player.provider.datasources.NetworkPlayerConfigDataSource
import com.ctc.media.sdk.player.provider.datasources.PlayerConfigDataSource
import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepository
import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepositoryImpl
import com.ctc.media.sdk.player.provider.repositories.TrackRateRepositoryImpl
import com.ctc.media.sdk.player.provider.repositories.TrackRatesRepository
import com.ctc.media.sdk.player.volume.PlayerMuteController
import com.ctc.media.sdk.projects.AutoOpenProjectsInteractor
import com.ctc.media.sdk.projects.AutoOpenProjectsInteractorImpl
import com.ctc.media.sdk.projects.ProjectInteractor
import com.ctc.media.sdk.projects.ProjectInteractorImpl
import com.ctc.media.sdk.projects.datasources.ContainerTilesDataSource
import com.ctc.media.sdk.projects.datasources.ContainersDataSource
import com.ctc.media.sdk.projects.datasources.NetworkTrackRatesDataSource
import com.ctc.media.sdk.projects.datasources.NetworkUserAccountDataSource
import com.ctc.media.sdk.projects.datasources.ProjectDataSource
import com.ctc.media.sdk.projects.datasources.ProjectDataSourceImpl
import com.ctc.media.sdk.projects.datasources.SeasonDataSource
import com.ctc.media.sdk.projects.datasources.SeasonDataSourceImpl
import com.ctc.media.sdk.projects.datasources.TrackDataSource
import com.ctc.media.sdk.projects.datasources.TrackDataSourceImpl
import com.ctc.media.sdk.projects.datasources.TrackRateDataSource
import com.ctc.media.sdk.projects.datasources.UserAccountDataSource
import com.ctc.media.sdk.projects.mappers.ContainerMapper
import com.ctc.media.sdk.projects.mappers.ContainerTileMapper
import com.ctc.media.sdk.projects.repositories.ContainersRepository
import com.ctc.media.sdk.projects.repositories.ContainersRepositoryImpl
import com.ctc.media.sdk.projects.repositories.FavoritesRepository
import com.ctc.media.sdk.projects.repositories.FavoritesRepositoryImpl
import com.ctc.media.sdk.projects.repositories.FirstPaidTrackWatchRepository
import com.ctc.media.sdk.projects.repositories.FirstPaidTrackWatchRepositoryImpl
import com.ctc.media.sdk.projects.repositories.LikesRepository
import com.ctc.media.sdk.projects.repositories.LikesRepositoryImpl
import com.ctc.media.sdk.projects.repositories.ProjectRepositoryImpl
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import com.ctc.media.sdk.projects.repositories.SeasonRepositoryImpl
import com.ctc.media.sdk.projects.repositories.SeasonsRepository
import com.ctc.media.sdk.projects.repositories.TrackRepositoryImpl
import com.ctc.media.sdk.projects.repositories.TracksRepository
import com.ctc.media.sdk.projects.repositories.UserAccountRepository
import com.ctc.media.sdk.projects.repositories.UserAccountsRepositoryImpl
import com.ctc.media.sdk.purchase.AdvertInteractor
import com.ctc.media.sdk.purchase.AdvertInteractorImpl
import com.ctc.media.sdk.purchase.PurchaseInteractor
import com.ctc.media.sdk.purchase.PurchaseInteractorImpl
import com.ctc.media.sdk.purchase.UserAccountPurchasedTrackRepository
import com.ctc.media.sdk.purchase.UserAccountPurchasedTrackRepositoryImpl
import com.ctc.media.sdk.recommendation.RecommendationViewModel
import com.ctc.media.sdk.recommendation.datasource.RecommendationsDataSource
import com.ctc.media.sdk.recommendation.datasource.RecommendationsDataSourceImpl
import com.ctc.media.sdk.recommendation.feature.RecommendationFeatureSettings
import com.ctc.media.sdk.recommendation.repository.RecommendationsRepository
import com.ctc.media.sdk.recommendation.repository.RecommendationsRepositoryImpl
import com.ctc.media.sdk.recommendation.usecase.GetRecommendationsUseCase
import com.ctc.media.sdk.rewards.PartnerRewardViewModel
import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepository
import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepositoryImpl
import com.ctc.media.sdk.search.SearchDataSource
import com.ctc.media.sdk.search.SearchDataSourceImpl
import com.ctc.media.sdk.services.AndroidConnectivityRepository
import com.ctc.media.sdk.services.ConnectivityRepository
import com.ctc.media.sdk.services.DeviceIdProvider
import com.ctc.media.sdk.services.horus.HorusEventNumerator
import com.ctc.media.sdk.services.horus.HorusService
import com.ctc.media.sdk.services.horus.scopes.ExoplayerHorusScope
import com.ctc.media.sdk.subscription.datasource.NetworkSubscriptionDataSource
import com.ctc.media.sdk.subscription.datasource.SubscriptionDataSource
import com.ctc.media.sdk.subscription.repository.CacheableSubscriptionRepository
import com.ctc.media.sdk.subscription.repository.SubscriptionRepository
import com.ctc.media.sdk.subtitles.SubtitlesViewModel
import com.ctc.media.sdk.subtitles.repositories.SdkSubtitleLanguageRepository
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import com.ctc.media.sdk.utils.crypto.Base64Cryptographer
import com.ctc.media.sdk.utils.crypto.CompositeCryptographer
import com.ctc.media.sdk.utils.crypto.Cryptographer
import com.ctc.media.sdk.utils.crypto.XorCryptographer
import com.ctc.media.sdk.utils.preferences.DataStorePreference
import com.ctc.media.sdk.utils.preferences.DataStorePreferenceImpl
import com.ctc.media.sdk.viewinghistory.ViewingHistoryViewModel
import com.ctc.media.sdk.viewinghistory.datasources.ViewingHistoryDataSource
import com.ctc.media.sdk.viewinghistory.datasources.ViewingHistoryDataSourceImpl
import com.ctc.media.sdk.viewinghistory.models.ViewingHistoryMapper
import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepository
import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepositoryImpl

import com.ctc.media.sdk.feed.feature.FeedFeatureSettings
import com.ctc.media.sdk.favorites.feature.FavoritesFeatureSettings
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings
import com.ctc.media.sdk.rewards.feature.PartnerRewardsFeatureSettings
import com.ctc.media.sdk.subtitles.feature.SubtitlesListFeatureSettings
import com.ctc.media.sdk.languages.feature.LanguagesFeatureSettings
import com.ctc.media.sdk.likes.feature.LikesFeatureSettings
import org.kodein.di.DI
import org.kodein.di.scoped
import org.kodein.di.bindSingleton
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.on
import org.kodein.di.provider
import org.kodein.di.singleton

import ru.lorveren.player_sdk.core.MediaPlayer
import ru.lorveren.player_sdk.core.MediaPlayerImpl

/**
 * Holds the module as a single property; it is internal, so only code in this module can import it
 * into a container.
 */
internal object Services {

    /**
     * Each bind here is keyed by type plus optional tag, and Kodein rejects a second binding for
     * the same key unless overriding is allowed. Types with several implementations, such as
     * Cryptographer, therefore need distinct tags.
     */
    val module = DI.Module("SDK_Services") {

        bind<DataStorePreference> { singleton { DataStorePreferenceImpl(instance()) } }

        // Uses provider rather than singleton, so every retrieval constructs a fresh
        // MediaPlayerImpl and callers never share player state.
        bind<MediaPlayer> { provider { MediaPlayerImpl(instance()) } }

        bind<ProjectInteractor> {
            singleton {
                // The nine arguments are filled purely by type, so their order must match the
                // ProjectInteractorImpl constructor, and each type must have exactly one untagged
                // binding in the container.
                ProjectInteractorImpl(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                )
            }
        }

        bind<ProjectRewardsRepository> {
            singleton { ProjectRewardsRepositoryImpl(instance(), instance()) }
        }

        // From here the repository and data source pairs are all singletons: the repository asks
        // for its data source by interface, so swapping an implementation only needs the data
        // source binding changed.
        bind<ProjectsRepository> { singleton { ProjectRepositoryImpl(instance()) } }

        bind<ProjectDataSource> { singleton { ProjectDataSourceImpl(instance()) } }

        bind<UserViewingHistoryRepository> {
            // ViewingHistoryMapper is passed directly as a value, not resolved from the container,
            // so it cannot be replaced through DI.
            singleton { UserViewingHistoryRepositoryImpl(instance(), ViewingHistoryMapper) }
        }

        bind<ViewingHistoryDataSource> { singleton { ViewingHistoryDataSourceImpl(instance()) } }

        bind<SeasonsRepository> { singleton { SeasonRepositoryImpl(instance()) } }

        bind<SeasonDataSource> { singleton { SeasonDataSourceImpl(instance()) } }

        bind<TracksRepository> { singleton { TrackRepositoryImpl(instance()) } }

        bind<TrackDataSource> { singleton { TrackDataSourceImpl(instance()) } }

        bind<LikesRepository> { singleton { LikesRepositoryImpl(instance()) } }

        bind<LikesDataSource> { singleton { NetworkLikesDataSource(instance()) } }

        bind<FavoritesRepository> { singleton { FavoritesRepositoryImpl(instance()) } }

        bind<FavoritesDataSource> { singleton { NetworkFavoritesDataSource(instance()) } }

        bind<PurchaseInteractor> {
            singleton {
                // As with the project interactor, the seven arguments resolve by type, and the
                // constructor's parameter order decides which binding fills which slot.
                PurchaseInteractorImpl(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                )
            }
        }

        bind<UserAccountPurchasedTrackRepository> {
            singleton { UserAccountPurchasedTrackRepositoryImpl(instance()) }
        }

        bind<UserAccountDataSource> { singleton { NetworkUserAccountDataSource(instance()) } }

        bind<AutoOpenProjectsInteractor> {
            singleton { AutoOpenProjectsInteractorImpl(instance(), instance()) }
        }

        bind<UserAccountRepository> { singleton { UserAccountsRepositoryImpl(instance()) } }

        bind<TrackRatesRepository> { singleton { TrackRateRepositoryImpl(instance()) } }

        bind<TrackRateDataSource> { singleton { NetworkTrackRatesDataSource(instance()) } }

        bind<AdvertDataSource> {
            // The second dependency is looked up under the string tag "advertProvider", so a
            // binding with exactly that tag must exist. An untagged binding of the same type will
            // not satisfy it.
            singleton { AdvertDataSourceImpl(instance(), instance(tag = "advertProvider")) }
        }

        bind<ConnectivityRepository> { singleton { AndroidConnectivityRepository(instance()) } }

        bind<HorusEventNumerator> { singleton { HorusEventNumerator(instance()) } }

        bind<NetworkLayerV2> { singleton { HorusNetworkLayerImpl(instance()) } }

        bind<HorusService> { singleton { HorusService(instance(), instance()) } }

        bind<PlayerConfigDataSource> { singleton { NetworkPlayerConfigDataSource(instance()) } }

        bind<PlayerConfigRepository> { singleton { PlayerConfigRepositoryImpl(instance()) } }

        bind<VideoTrackProvider> { singleton { VideoTrackProviderImpl(instance()) } }

        bind<SubtitleLanguageRepository> {
            singleton { SdkSubtitleLanguageRepository(instance(), instance()) }
        }

        bind<AuthRepository> { singleton { NetworkAuthRepository(instance(), instance()) } }

        // the ContentResolver is resolved in the context of the Context instance
        bindSingleton {
            // bindSingleton infers the bound type from the lambda's result, so this registers
            // DeviceIdProvider itself and not an interface.
            DeviceIdProvider(on(instance<Context>()).instance<ContentResolver>())
        }

        // exoplayer scopes
        bind<ExoplayerHorusScope> {
            // A factory keyed by the ExoPlayer: every call builds a new scope for the given player
            // with no caching. Passing the same player twice yields two independent scope objects.
            // AudioManager is looked up in the Context's context, the same way as the
            // ContentResolver above.
            factory { player: ExoPlayer ->
                ExoplayerHorusScope(
                    player,
                    instance(),
                    on(instance<Context>()).instance<AudioManager>(),
                    instance(),
                    instance(),
                    instance(),
                )
            }
        }

        // player factory
        bind<PlayerFactory> {
            // One PlayerFactory serves the whole SDK; ProjectViewModel below receives only its
            // buildPlayer method reference.
            singleton { PlayerFactory(instance()) }
        }

        // repositories
        bind<FirstPaidTrackWatchRepository> {
            singleton { FirstPaidTrackWatchRepositoryImpl(instance()) }
        }

        // controllers
        bind<PlayerMuteController> { singleton { PlayerMuteController(instance()) } }

        // data sources
        bind<FeedDataSource> { singleton { FeedDataSourceImpl(instance()) } }

        // repostory
        bind<FeedRepository> { singleton { FeedRepositoryImpl(FeedMapper(), instance()) } }

        // interactor
        bind<FeedInteractor> {
            singleton {
                // The six interactor dependencies resolve by type in constructor order, like the
                // other multi-argument bindings here.
                FeedInteractorImpl(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance()
                )
            }
        }

        // feature
        bind<FeedFeature> { singleton { FeedFeature(di) } }

        // view models
        bind<FeedViewModel> {
            // Multiton caches one FeedViewModel per distinct settings argument. Kotlin lambdas
            // compare by reference, so a caller must pass the very same function object to get the
            // cached view model back; a new lambda on each call creates and retains a new
            // instance. The container itself is passed as di so the view model can resolve further
            // bindings later.
            multiton { settings: Function0<FeedFeatureSettings> ->
                FeedViewModel(
                    instance(),
                    instance(),
                    instance(),
                    settings,
                    instance(),
                    instance(),
                    di,
                )
            }
        }

        // image loaders
        bind<ImageLoaderProvider> { singleton { ImageLoaderProviderImpl(instance()) } }

        // data sources
        bind<SubscriptionDataSource> { singleton { NetworkSubscriptionDataSource(instance()) } }

        // repostory
        bind<SubscriptionRepository> {
            // Singleton scope keeps one CacheableSubscriptionRepository, so whatever it caches is
            // shared by all consumers for the container's lifetime.
            singleton { CacheableSubscriptionRepository(instance(), instance()) }
        }

        // VMs
        bind<PurchaseViewModel> {
            // A new PurchaseViewModel is built on every call. The settings function is invoked
            // once here, at build time, to choose the advert type, and the same function is also
            // handed to the view model for later reads.
            factory { settings: Function0<PurchaseFeatureSetting> ->
                val details: PurchaseDetails? = settings().details
                // Falls back to SIGN when details or its advertTrackType is null. For example,
                // settings returning details = null gives advertType = SIGN, so the SIGN advert
                // binding is requested.
                val advertType: AdvertTrackType = details?.advertTrackType ?: AdvertTrackType.SIGN
                // instance(arg = advertType) passes the type as the argument of the requested
                // binding. In this module, only the AdvertInteractor multiton takes an
                // AdvertTrackType argument.
                PurchaseViewModel(instance(), instance(arg = advertType), instance(), settings, instance())
            }
        }

        // One AdvertInteractorImpl is kept per AdvertTrackType value, so repeated requests for
        // SIGN share one interactor. The same value is reused as the tag of its dependency, so
        // every type requested needs a binding tagged with that AdvertTrackType value.
        bind<AdvertInteractor>() with multiton { tag: AdvertTrackType ->
            AdvertInteractorImpl(
                instance(tag = tag)
            )
        }

        bind<PurchaseProductLogic> {
            singleton {
                // The five dependencies are matched by type in PurchaseProductLogic's constructor
                // order.
                PurchaseProductLogic(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                )
            }
        }

        // Both use cases are singletons over one dependency each, resolved by type.
        bind<GetTariffsUseCase> { singleton { GetTariffsUseCase(instance()) } }
        bind<PurchaseProductWebUseCase> { singleton { PurchaseProductWebUseCase(instance()) } }

        bind<TopUpBalanceRepository> {
            singleton {
                TopUpBalanceRepositoryImpl(
                    instance(),
                    instance(),
                )
            }
        }

        bind<GetTariffsDataSource> { singleton { GetTariffsDataSource(instance()) } }
        bind<ProductPurchaseMapDataSource> { singleton { ProductPurchaseMapDataSource(instance()) } }

        bind<SubscribeDataSource> { singleton { SubscribeServiceImpl(instance()) } }
        // SubscribeMapper is passed as a direct value, not resolved from the container.
        bind<SubscribeRepository> { singleton { SubscribeRepositoryImpl(instance(), SubscribeMapper) } }

        // Both mappers take no arguments and are shared singletons, injected by type into
        // ContainersRepositoryImpl below along with the two container data sources.
        bind<ContainerMapper> { singleton { ContainerMapper() } }
        bind<ContainerTileMapper> { singleton { ContainerTileMapper() } }

        bind<ContainersDataSource> { singleton { ContainersDataSource(instance()) } }
        bind<ContainerTilesDataSource> { singleton { ContainerTilesDataSource(instance()) } }

        bind<ContainersRepository> {
            singleton {
                ContainersRepositoryImpl(
                    instance(),
                    instance(),
                    instance(),
                    instance()
                )
            }
        }

        bind<RecommendationsDataSource> { singleton { RecommendationsDataSourceImpl(instance()) } }

        bind<RecommendationsRepository> {
            singleton {
                RecommendationsRepositoryImpl(
                    instance()
                )
            }
        }
        bind<GetRecommendationsUseCase> { singleton { GetRecommendationsUseCase(instance()) } }

        bind<RecommendationViewModel> {
            // Unlike the other view models, this one takes a plain settings value, not a function.
            // The settings are fixed when the view model is created, and a new one is built on
            // each call.
            factory { settings: RecommendationFeatureSettings ->
                RecommendationViewModel(settings)
            }
        }

        bind<FavoriteProjectsScreenViewModel> {
            // Each call builds a new view model around the given settings function, which the view
            // model may call again later to read current settings.
            factory { settings: Function0<FavoritesFeatureSettings> ->
                FavoriteProjectsScreenViewModel(instance(), settings)
            }
        }

        bind<LikeScreenViewModel> {
            factory { settings: Function0<LikesFeatureSettings> ->
                LikeScreenViewModel(settings, instance(), instance())
            }
        }

        bind<ViewingHistoryViewModel> {
            factory { settings: Function0<ViewingHistoryFeatureSettings> ->
                ViewingHistoryViewModel(settings, instance())
            }
        }

        bind<PartnerRewardViewModel> {
            factory { settings: Function0<PartnerRewardsFeatureSettings> ->
                PartnerRewardViewModel(settings, instance(), instance(), instance())
            }
        }

        bind<SubtitlesViewModel> {
            factory { settings: Function0<SubtitlesListFeatureSettings> ->
                SubtitlesViewModel(
                    instance(),
                    settings
                )
            }
        }

        // The three Cryptographer bindings share one type, so their string tags are the only way
        // to select one; an untagged instance<Cryptographer>() has no matching binding here.
        bind<Cryptographer>(tag = "XOR") with singleton {
            XorCryptographer(instance())
        }

        // Base64Cryptographer is bound as an object, so the singleton always returns that same
        // object.
        bind<Cryptographer>(tag = "BASE64") with singleton {
            Base64Cryptographer
        }

        // The composite receives the XOR and BASE64 singletons in that list order, so it shares
        // those objects with anyone who asks for those tags directly.
        bind<Cryptographer>(tag = "COMPOSITE") with singleton {
            CompositeCryptographer(listOf(instance(tag = "XOR"), instance(tag = "BASE64")))
        }

        bind<LanguageScreenViewModel> {
            factory { settings: Function0<LanguagesFeatureSettings> ->
                LanguageScreenViewModel(settings)
            }
        }

        // Receives the container itself, so the feature resolves its own dependencies from this
        // module at use time.
        bind<PurchaseFeature> { singleton { PurchaseFeature(di) } }

        bind<SearchDataSource> { singleton { SearchDataSourceImpl(instance()) } }

        // One view model per project feature, built from the params passed to the factory
        bind<ProjectViewModel> {
            // The ProjectViewModel factory is registered under ProjectFeatureScope. The advert
            // type is read from params.settings once, when the view model is built.
            scoped(ProjectFeatureScope).factory { params: ProjectViewModel.ViewModelParams ->
                val advertTrackType = params.settings.advertTrackType
                ProjectViewModel(
                    params,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(arg = advertTrackType),
                    instance(),
                    instance<PlayerFactory>()::buildPlayer,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    di
                )
            }
        }
    }
}
