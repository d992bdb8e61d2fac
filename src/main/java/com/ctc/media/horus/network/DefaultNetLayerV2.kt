/*
 * Sends event batches and fetches client configuration through one JSON HTTP client bound to
 * baseUrl. Each request carries a bearer token from authorizationHeaderValue, and authErrorHandler
 * supplies a replacement token after an authorization failure. sendEvents lets errors reach its
 * caller, whereas getConfig logs them and returns HorusClientConfig.DEFAULT.
 */
package com.ctc.media.horus.network

import com.ctc.media.horus.models.HorusClientConfig
import com.ctc.media.horus.models.HorusEventV2
import com.ctc.media.horus.models.error.StatusValidatorPlugin
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.serialization.json.Json

class DefaultNetLayerV2(
    private val baseUrl: String,
    val authorizationHeaderValue: suspend () -> String?,
    val authErrorHandler: suspend () -> String?,
    private val getConfigPath: String = "/api/public/v1/config",
    private val sendEventPath: String = "/api/public/v1/events",
    val engine: HttpClientEngine = Android.create()
) : NetworkLayerV2 {

    private val apiClient = HttpClient(engine) {
        install(ContentNegotiation) {
            // Unknown response fields are skipped, so extra fields sent by the server do not make
            // decoding of HorusClientConfig fail.
            json(
                Json {
                    ignoreUnknownKeys = true
                    prettyPrint = true
                }
            )
        }
        install(Auth) {
            bearer {
                loadTokens {
                    // A null token means the request goes out without an Authorization header;
                    // refreshToken is null because only the access token is kept.
                    authorizationHeaderValue()?.let { BearerTokens(it, refreshToken = null) }
                }
                // Ktor calls this after an unauthorized response and retries with the returned
                // token; null keeps the original unauthorized response.
                refreshTokens { authErrorHandler()?.let { BearerTokens(it, refreshToken = null) } }
            }
        }
        defaultRequest {
            url(baseUrl)
            contentType(ContentType.Application.Json)
        }

        install(StatusValidatorPlugin)

        install(Logging) {
            logger = Logger.ANDROID
            level = LogLevel.ALL
            // Headers and bodies are logged, so the token header is masked in the output.
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }
    }

    override suspend fun sendEvents(events: List<HorusEventV2>) {
        apiClient.post(sendEventPath) {
            // The list is sent even when it is empty; nothing here skips a zero-event post.
            setBody(HorusEventsModel(events))
        }
    }

    override suspend fun getConfig(): HorusClientConfig {
        // Any exception from the request or from decoding is logged and replaced by the default
        // config, so callers receive a config instead of an error.
        return try {
            val result = apiClient.get(getConfigPath).body<HorusClientConfig>()
            result
        } catch (exception: Throwable) {
            SentryLogcatAdapter.e("HorusNetworkLayer", exception.localizedMessage ?: "Unknown erroe")
            HorusClientConfig.DEFAULT
        }
    }
}
