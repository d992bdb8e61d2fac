/*
 * Builds one Ktor HttpClient on the OkHttp engine and exposes it with a way to drop its cached
 * bearer tokens. Each call passes through a Chucker interceptor at the engine level and through
 * client plugins: defaults, connectivity check, logging, JSON negotiation, bearer auth and status
 * validation. The access token is read from SessionService. On refresh, the session is first asked
 * to refresh, and then the new token is read back. clearTokens makes the auth plugin load tokens
 * again on the next request.
 */
package com.ctc.media.data.core.network

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.ctc.media.data.core.network.plugins.networkcheck.ConnectivityPlugin
import com.ctc.media.data.core.network.plugins.statusvalidator.StatusValidatorPlugin
import com.ctc.media.data.utils.TokenRefreshObserverImpl
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.getOrNull
import com.ctc.media.domain.getOrThrow
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.domain.interfaces.TokenRefreshObserver
import com.ctc.media.sdk.session.SessionService
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException

class HttpClientProvider(
    connectivityRepo: ConnectivityRepository,
    context: Context,
    tokenRefreshObserver: TokenRefreshObserver,
    private val environmentManager: EnvironmentManager,
    private val sessionService: SessionService,
) {


    /**
     * Captures traffic for in-app inspection. It keeps bodies up to 250,000 bytes and masks the
     * Authorization header so tokens are not stored.
     */
    private val chuckerInterceptor: ChuckerInterceptor =
        ChuckerInterceptor.Builder(context)
            .collector(
                ChuckerCollector(
                    context = context,
                )
            )
            .maxContentLength(250_000L)
            .redactHeaders(setOf(HttpHeaders.Authorization))
            .alwaysReadResponseBody(false)
            .build()


    private val okhttpEngine: HttpClientEngine =
        OkHttp.create {
            addInterceptor(chuckerInterceptor)
        }

    val httpClient: HttpClient =
        HttpClient(okhttpEngine) {
            defaultRequest {
                contentType(ContentType.Application.Json)
                // Relative paths such as those from HttpRoutes are resolved against the current
                // environment's base URL, and JSON is the default content type.
                url(environmentManager.currentEnv.baseUrl)
            }
            install(ConnectivityPlugin) {
               this.connectivityRepository = connectivityRepo
            }

            install(Logging) {
                logger = Logger.ANDROID
                level = LogLevel.ALL
                // LogLevel.ALL logs headers and bodies, so the Authorization header is sanitized
                // to keep bearer tokens out of the Android log.
                sanitizeHeader { header -> header.equals(HttpHeaders.Authorization, ignoreCase = true) }
            }
            install(ContentNegotiation) {
                json(Json {
                    // Null properties are omitted when encoding. Unknown keys and loosely
                    // formatted JSON are tolerated when decoding.
                    explicitNulls = false
                    ignoreUnknownKeys = true
                    isLenient = true
                    encodeDefaults = true
                    prettyPrint = true
                })
            }

            install(Auth) {
                bearer {
                    // The token is attached before any challenge only when the URL has a "private"
                    // path segment, as every HttpRoutes path does.
                    sendWithoutRequest { request ->
                        request.url.pathSegments.contains("private")
                    }
                    // Reads the session's access token. Any failure while reading yields no tokens
                    // instead of an exception, but cancellation is rethrown so coroutine
                    // cancellation still propagates.
                    loadTokens {
                        val result: CoroutineResult<String?> = try {
                            val accessToken: String? = sessionService.session?.accessToken
                            CoroutineResult.Success(accessToken)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            CoroutineResult.Failure(e)
                        }
                        // Only an access token is kept. The refresh-token slot is null because
                        // refreshing is done by SessionService.
                        result.getOrNull()?.let { BearerTokens(it, null) }
                    }
                    // The observer is notified with the response status text only when it is the
                    // TokenRefreshObserverImpl implementation. Then the session is asked to
                    // refresh, and the fresh access token is read back.
                    refreshTokens {
                        (tokenRefreshObserver as? TokenRefreshObserverImpl)?.notifyRefreshStarted(response.status.toString())
                        val result: CoroutineResult<BearerTokens?> = try {
                            sessionService.needToTokenRefresh()
                            val tokens = sessionService.session?.accessToken?.let { BearerTokens(it, null) }
                            CoroutineResult.Success(tokens)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            CoroutineResult.Failure(e)
                        }
                        // Unlike loadTokens, which uses getOrNull, a failed refresh goes through
                        // getOrThrow rather than being turned into null.
                        result.getOrThrow()
                    }

                }
            }
            install(StatusValidatorPlugin)

        }

    fun clearTokens() {
        // singleOrNull makes this do nothing if zero or several bearer providers are installed.
        // Otherwise the cached tokens are cleared, so loadTokens runs again.
        httpClient.authProviders.filterIsInstance<BearerAuthProvider>().singleOrNull()?.clearToken()
    }


}
