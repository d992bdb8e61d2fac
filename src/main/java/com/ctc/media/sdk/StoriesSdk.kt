/*
 * Serves as the SDK's entry point: it builds the environment manager, token storage, network
 * client and a lazy Kodein container, then exposes services, repositories and the sign-in methods
 * of SdkInitializer. Every request passes through middleware installed in init, which waits on any
 * running sign-in, turns 401 or API errors into exceptions, adds the Platform and auth headers,
 * and retries once after a guest sign-in when AuthRequired arrives while no sign-in is pending.
 * The isPending flag and authRequest deferred are the shared state between that middleware and the
 * init methods. isPending is set before each sign-in attempt and cleared only on success.
 */
package com.ctc.media.sdk

import android.content.Context
import android.media.AudioManager
import com.ctc.media.sdk.advert.AdvertCounterRepository
import com.ctc.media.sdk.advert.AdvertTrackType
import com.ctc.media.sdk.advert.AdvertisementRepository
import com.ctc.media.sdk.advert.di.advertModule
import com.ctc.media.sdk.appsettings.AppSettingsProvider
import com.ctc.media.sdk.appsettings.AppSubtitleSettingsProvider
import com.ctc.media.sdk.appsettings.DeviceInfoProvider
import com.ctc.media.sdk.appsettings.DeviceInfoResolver
import com.ctc.media.sdk.appsettings.PixusAppSettingsProvider
import com.ctc.media.sdk.auth.IAuthService
import com.ctc.media.sdk.auth.SdkAuthService
import com.ctc.media.sdk.auth.errors.AuthRequired
import com.ctc.media.sdk.auth.repository.AuthRepository
import com.ctc.media.sdk.auth.repository.NetworkAuthRepository
import com.ctc.media.sdk.feature.allepisodes.EpisodesScreenViewModel
import com.ctc.media.sdk.feature.allepisodes.feature.EpisodesFeatureSettings
import com.ctc.media.sdk.feature.purcahse.PurchaseProductLogic
import com.ctc.media.sdk.network.ApiClient
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.network.StoriesNetwork
import com.ctc.media.sdk.network.StoriesNetworkClient
import com.ctc.media.sdk.network.getApiError
import com.ctc.media.sdk.network.resources.StoriesRawResponse
import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepository
import com.ctc.media.sdk.player.provider.repositories.TrackRatesRepository
import com.ctc.media.sdk.projects.AutoOpenProjectsInteractor
import com.ctc.media.sdk.projects.repositories.ContainersRepository
import com.ctc.media.sdk.projects.repositories.FavoritesRepository
import com.ctc.media.sdk.projects.repositories.LikesRepository
import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import com.ctc.media.sdk.projects.repositories.SeasonsRepository
import com.ctc.media.sdk.projects.repositories.UserAccountRepository
import com.ctc.media.sdk.purchase.UserAccountPurchasedTrackRepository
import com.ctc.media.sdk.recommendation.repository.RecommendationsRepository
import com.ctc.media.sdk.rewards.datasource.PartnerRewardsDataSource
import com.ctc.media.sdk.rewards.datasource.PartnerRewardsDataSourceImpl
import com.ctc.media.sdk.rewards.repository.FilteredPartnerRewardsRepositoryImpl
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepositoryImpl
import com.ctc.media.sdk.rewards.repository.ProjectRewardsRepository
import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SessionService
import com.ctc.media.sdk.session.SessionServiceImpl
import com.ctc.media.sdk.subscription.repository.SubscriptionRepository
import com.ctc.media.sdk.subtitles.repositories.SubtitleLanguageRepository
import com.ctc.media.sdk.utils.crypto.LinkPathObfuscator
import com.ctc.media.sdk.viewinghistory.repository.UserViewingHistoryRepository
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import kotlinx.serialization.KSerializer
import org.kodein.di.DI
import org.kodein.di.bindConstant
import org.kodein.di.bindFactory
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import ru.lorveren.riddler.presentation.RiddlerClient
import ru.lorveren.riddler.presentation.RiddlerContract

/**
 * authRequiredAction is run with this SDK after an environment switch, so the host can sign in
 * again through the SdkInitializer methods.
 */
class StoriesSdk(
    context: Context,
    appSettingsProvider: AppSettingsProvider? = null,
    advertisingIdProvider: AdvertisingIdProvider? = null,
    internal val appKey: String? = null,
    val advertProvider: String = "adfox",
    internal val authRequiredAction: suspend (SdkInitializer) -> Unit,
) : SdkInitializer {

    private val environmentManager = EnvironmentManager(context)

    internal val tokenStorage = TokenStorage(context, this)

    /**
     * The base URL is a lambda, so each request reads the environment current at that moment and
     * follows chooseSdkEnvironment.
     */
    private val networkService = StoriesNetworkClient(
        baseUrl = { environmentManager.currentEnv.value.baseUrl }
    )

    private val authRepository =
        NetworkAuthRepository(
            networkService = networkService,
            environmentManager = environmentManager
        )

    /**
     * Written by the recover step and read by the request barrier on other threads; the barrier
     * checks isInitialized because no sign-in may have started yet.
     */
    @Volatile
    internal lateinit var authRequest: Deferred<Unit>

    /**
     * Used as the response validator: a 401 becomes AuthRequired, which the recover step below
     * handles, and any other API error the response carries is thrown as is.
     */
    private fun checkResponse(response: StoriesRawResponse) {
        if (response.httpStatusCode == HttpStatusCode.Unauthorized.value)
            throw AuthRequired
        response.getApiError()?.let { throw it }
    }

    /**
     * The container is only built on the first resolution, so the init block's property reads are
     * what first build it.
     */
    private val di = DI.lazy {
        import(Services.module)
        import(advertModule)

        bindSingleton { context }
        // This singleton is built separately and is not the tokenStorage field above.
        bindSingleton { TokenStorage(context, sdk = this@StoriesSdk) }

        bindSingleton { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

        bindSingleton { context.contentResolver }

        bindSingleton<StoriesNetwork> { networkService }

        bindConstant(tag = "platform") { "ANDROID" }

        bindConstant(tag = "advertProvider") {advertProvider}

        // The Pixus URL is read once, when the singleton is first resolved; a later environment
        // switch does not change this client.
        bindSingleton {
            RiddlerClient.Builder(
                instance<EnvironmentManager>().currentEnv.value.pixusUrl,
                instance(tag = "platform")
            ).build()
        }

        bindSingleton { environmentManager }

        bindSingleton<AdvertisingIdProvider>("DefaultAdvertIdProvider") { DefaultAdvertIdProvider(instance()) }

        // A caller-supplied advertising id provider wins; otherwise the tagged default bound just
        // above is used.
        bindSingleton {
            DeviceInfoResolver(advertisingIdProvider ?: instance<AdvertisingIdProvider>("DefaultAdvertIdProvider"))
        }

        bindSingleton { PixusAppSettingsProvider(instance<RiddlerContract>(), instance<DeviceInfoResolver>()) }

        // A caller-supplied AppSettingsProvider replaces the Pixus one only for this type.
        bindSingleton<AppSettingsProvider> { appSettingsProvider ?: instance<PixusAppSettingsProvider>() }

        // The subtitle settings provider resolves to the Pixus singleton even when the caller
        // passed its own AppSettingsProvider.
        bindSingleton<AppSubtitleSettingsProvider> { instance<PixusAppSettingsProvider>() }
        bindSingleton<DeviceInfoProvider> { instance<PixusAppSettingsProvider>() } //TODO: Заменить все подобные на прямые имплементации
        // Token refresh is routed back to authService, which is created after this block; the
        // lambda only reads it when a refresh actually happens.
        bindSingleton<SessionService> {
            SessionServiceImpl(
                tokenStorage = tokenStorage,
                onRefresh = { refreshToken -> authService.refreshToken(refreshToken) }
            )
        }

        // A factory, not a singleton: each resolution builds a new view model around the given
        // settings supplier.
        bindFactory { config: () -> EpisodesFeatureSettings ->
           EpisodesScreenViewModel(config = config)
        }

        bindSingleton<SDKApiClient> { ApiClient(instance()) }
        bindSingleton<PartnerRewardsDataSource> { PartnerRewardsDataSourceImpl(instance()) }
        // The remote repository is wrapped by the filtering one, so callers only see the filtered
        // results.
        bindSingleton<PartnerRewardsRepository> {
            val remoteRepository: PartnerRewardsRepository = PartnerRewardsRepositoryImpl(instance())
            FilteredPartnerRewardsRepositoryImpl(remoteRepository, instance())
        }
    }

    /**
     * These three helpers share the same container as the SDK itself.
     */
    val dataSorces = DataSources(di)
    val features = SdkFeatures(di)

    val linkPathObfuscator: LinkPathObfuscator = LinkPathObfuscator(di)

    /**
     * Each of these delegated properties is resolved from the container on first access, not at
     * construction.
     */
    val sessionService: SessionService by di.instance()
    val purchaseProductLogic: PurchaseProductLogic by di.instance()
    val apiClient: SDKApiClient by di.instance()
    val autoOpenProjectsInteractor: AutoOpenProjectsInteractor by di.instance()
    private val subtitleLanguageRepository: SubtitleLanguageRepository by di.instance()
    private val appSettingsRepo: AppSettingsProvider by di.instance()

    internal val authMutex = Mutex()
    internal var isPending = false
        private set

    /**
     * isPending starts true, so until one of the init methods succeeds the recover step will not
     * start a guest sign-in on its own.
     */
    init {
        isPending = true
        // Reading these delegated properties forces their singletons, and the container, to be
        // created now.
        subtitleLanguageRepository // ini
        appSettingsRepo // ini
        networkService.addMiddleware {
            // Every request takes the mutex and, while a sign-in is pending and one has been
            // started, waits for it; join does not rethrow if that sign-in failed.
            requestBarrier { authMutex.withLock { if (isPending && ::authRequest.isInitialized) authRequest.join() } }
            validateResponse(::checkResponse)
            // The block gets the request's serializer and whether it needs authorization, and
            // merges the Platform header with the auth headers.
            headers { serializer, authorizationRequired ->
                mapOf(
                    "Platform" to "ANDROID"
                ) + authHeaders(serializer, authorizationRequired)
            }

            recover { previousRequest, exception ->
                if (exception is AuthRequired && authMutex.withLock { !isPending }) {
                    val newAuthRequest = CoroutineScope(Dispatchers.IO).async {
                        // The guest sign-in reuses the current session's uid when there is one,
                        // else a fresh random UUID, and getOrThrow makes a failed sign-in fail
                        // this request too.
                        delay(1000)
                        authService.signInGuestUser(sessionService.session?.uid ?: UUID.randomUUID().toString()).getOrThrow()
                    }
                    // Stored so the request barrier can join this sign-in.
                    authRequest = newAuthRequest

                    newAuthRequest.await()

                    // The request is fired again once, as a copy whose body factory yields null.
                    previousRequest.copy(bodyFactory = { null }).fire()
                } else
                    throw exception
            }
        }
    }

    /**
     * Installs an extra middleware whose headers block receives the same serializer and
     * authorization flag as the built-in one.
     */
    fun addHeaders(block: suspend (body: KSerializer<*>, authorizationRequired: Boolean) -> Map<String, String>) {
        networkService.addMiddleware {
            headers(block)
        }
    }

    /**
     * Repositories is only created on the first read of repositores.
     */
    private val repositoresLazy by lazy { Repositories(di) }

    val authService: IAuthService =
        SdkAuthService(
            repository = authRepository,
            sdk = this,
            tokenStorage = tokenStorage
        )

    val session: SdkSession? get() = sessionService.session
    /**
     * Marks a sign-in as pending right away, then on an IO coroutine switches the environment and
     * hands control to authRequiredAction; isPending stays true until one of the init methods
     * succeeds.
     */
    fun chooseSdkEnvironment(env: EnvironmentManager.SdkEnvironment) {
        isPending = true
        CoroutineScope(Dispatchers.IO).launch {
            environmentManager.chooseEnv(env)
            authRequiredAction(this@StoriesSdk)
        }
    }

    val repositores get() = repositoresLazy

    /**
     * On failure isPending stays true, so later 401 responses are rethrown rather than recovered
     * by a guest sign-in.
     */
    override suspend fun initWithUserId(userId: String): Result<Unit> {
        isPending = true
        return authService.signInGuestUser(userId)
            .onSuccess { isPending = false }

    }

    override suspend fun restoreSession(session: String): Result<Unit> {
        isPending = true
        // runCatching turns any exception from restoring the session into a failed Result.
        return runCatching {
            sessionService.restoreSession(session)
        }.onSuccess { isPending = false }
    }

    override suspend fun initWithJwtToken(
        userId: String,
        email: String,
        jwtToken: String,
    ): Result<Unit> {
        isPending = true
        return authService.authInternalUser(
            jwt = jwtToken,
            email = email,
            userId = userId,
            hotAppKey = appKey ?: "")
            .onSuccess { isPending = false }
    }

    override suspend fun initWithUserCredentials(
        email: String,
        password: String,
        userId: String
    ): Result<Unit> {
        isPending = true
        return authService.authUser(email, password, userId)
            .onSuccess { isPending = false }
    }

    /**
     * Every property is resolved from the container on first access.
     */
    class Repositories(private val di: DI) {
        val projectRepository: ProjectsRepository by di.instance()
        val trackRepository: TrackRatesRepository by di.instance()
        val seasRepository: SeasonsRepository by di.instance()
        val favoritesRepository: FavoritesRepository by di.instance()
        val likeRepository: LikesRepository by di.instance()
        val userPurchasedTrackRepository: UserAccountPurchasedTrackRepository by di.instance()
        val userAccountsRepository: UserAccountRepository by di.instance()
        val trackRatesRepository: TrackRatesRepository by di.instance()
        val playerConfigRepository: PlayerConfigRepository by di.instance()
        val authRepository: AuthRepository by di.instance()
        val subscriptionRepository: SubscriptionRepository by di.instance()
        val recommendationsRepository: RecommendationsRepository by di.instance()
        val containersRepository: ContainersRepository by di.instance()
        val userViewingHistoryRepository: UserViewingHistoryRepository by di.instance()
        val partnerRewardRepository: PartnerRewardsRepository by di.instance()
        val projectRewardsRepository: ProjectRewardsRepository by di.instance()
        val advertCounterRepository: AdvertCounterRepository by di.instance()
        /**
         * Looked up on each call by the track type used as the binding tag.
         */
        fun getAdvertisementRepository(watchTrackType: AdvertTrackType): AdvertisementRepository {
            return di.direct.instance(tag = watchTrackType)
        }
    }
}
