/*
 * Coordinates user authentication between the local AuthRepository and the StoriesSdk. On start it
 * restores a saved SDK session, or else initializes the SDK from stored credentials, falling back
 * to a fresh random user id. Email, password, Yandex and VK social flows call the SDK's auth
 * service and turn failures into CoroutineResult or Result values. As the SDK session delegate it
 * turns every new session into stored credentials, notifies listeners and persists the serialized
 * session. When the SDK signals that auth is required, the handler runs on the main dispatcher and
 * either shows the re-entry screen or reinitializes the SDK.
 */
package com.ctc.media.domain.features.auth.service

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.core.errors.ApiErrors
import com.ctc.media.domain.features.auth.AuthRepository
import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.SocialOAuthType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.user.utils.RandomStringGenerator
import com.ctc.media.sdk.SdkInitializer
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.auth.RegistrationBridge
import com.ctc.media.sdk.auth.errors.IncorrectPasswordException
import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SdkSessionDelegate
import com.vk.id.OAuth
import com.vk.id.auth.AuthCodeData
import io.sentry.Sentry
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AuthServiceImpl(
    val repository: AuthRepository,
    val cryptographer: Cryptographer,
    val sdk: StoriesSdk,
) : AuthService, SdkSessionDelegate {
    /**
     * Replaced with a new list on each add or remove rather than mutated in place, so
     * sessionChanged iterates a stable snapshot; adding one listener twice keeps two entries, and
     * removal drops every occurrence.
     */
    private var listeners: List<AuthService.Listener> = emptyList()

    /**
     * Scope on the IO dispatcher used only to launch VK authorization requests, detached from the
     * caller's coroutine.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        // Registered first so that sessions produced by bootstrap or any later SDK call reach
        // sessionChanged and get persisted.
        sdk.sessionService.setDelegate(this)
        observeAuthRequired()
    }

    private fun observeAuthRequired() {
        AuthRequiredBridge.observeAuthRequired {
            withContext(Dispatchers.Main) {
                sdkAuthRequired()
            }
        }
    }

    /**
     * A stored serialized session short-circuits everything; only without one does initializeSdk
     * choose a path from stored credentials.
     */
    override suspend fun bootstrap() {
        val sdkSession = repository.getSdkSession()
        if (sdkSession != null) {
            sdk.restoreSession(sdkSession)
            return
        }
        initializeSdk(sdk)
    }

    override suspend fun authUser(
        userEmail: String,
        userPassword: String,
    ): CoroutineResult<Unit> {
        // Without stored credentials the given email and password are not used: a new anonymous
        // user is created instead; otherwise the SDK failure is rethrown so the catch below turns
        // it into a Failure.
        val result: CoroutineResult<Unit> =
            try {
                val credentials = repository.getUserCredentials()

                if (credentials == null) {
                    initNewUser()
                } else {
                    sdk.authService
                        .authUser(
                            userEmail,
                            userPassword,
                            credentials.userUid
                        ).onFailure { throw it }
                }
                CoroutineResult.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                CoroutineResult.Failure(e)
            }
        // Tokens are cleared only after a success that left the SDK holding a session.
        if (result is CoroutineResult.Success && sdk.session != null) {
            repository.clearAuthTokens()
        }
        // Only failures reach Sentry, because exceptionOrNull is null on Success.
        result.exceptionOrNull()?.let { Sentry.captureException(it) }
        return result
    }

    override suspend fun signInUser(
        email: String,
        password: String,
    ): CoroutineResult<Unit> {
        try {
            // Missing credentials raise a plain Exception, which the last catch turns into a
            // Failure.
            val credentials = repository.getUserCredentials() ?: throw Exception()
            sdk.authService
                .signInUser(
                    email = email,
                    password = password,
                    userId = credentials.userUid,
                ).getOrThrow()
            if (sdk.session != null) {
                repository.clearAuthTokens()
            }
        } catch (errors: ApiErrors) {
            // Codes 404 and 409 are treated as recoverable: local data is wiped, a new random user
            // is initialized, and the call still returns Success.
            if (errors.code == "404" ||
                errors.code == "409"
            ) {
                repository.clearUserData()
                initNewUser()
            } else {
                return CoroutineResult.Failure(errors)
            }
        } catch (error: Throwable) {
            return CoroutineResult.Failure(error)
        }

        return CoroutineResult.Success(Unit)
    }

    override suspend fun signInUserWithNewId(
        email: String,
        password: String,
    ): CoroutineResult<Unit> {
        try {
            // Unlike signInUser, a fresh UUID replaces the stored uid, so no stored credentials
            // are needed.
            val userUid = UUID.randomUUID().toString()
            sdk.authService
                .signInUser(
                    email = email,
                    password = password,
                    userId = userUid,
                ).getOrThrow()
            if (sdk.session != null) {
                repository.clearAuthTokens()
            }
        } catch (errors: ApiErrors) {
            if (errors.code == "404" ||
                errors.code == "409"
            ) {
                repository.clearUserData()
                initNewUser()
            } else {
                return CoroutineResult.Failure(errors)
            }
        } catch (error: Throwable) {
            return CoroutineResult.Failure(error)
        }

        return CoroutineResult.Success(Unit)
    }

    override suspend fun checkUserExist(email: String): CoroutineResult<Boolean> =
        try {
            CoroutineResult.Success(sdk.authService.checkUserExist(email).getOrThrow())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CoroutineResult.Failure(e)
        }

    /**
     * Remote deletion runs first; if it throws, local data is left untouched and no new user is
     * created.
     */
    override suspend fun deleteAccount() {
        sdk.authService.deleteAccount()
        repository.clearUserData()
        initNewUser()
    }

    override suspend fun exitFromAccount() {
        repository.clearUserData()
        initNewUser()
    }

    /**
     * Drops the local account only when the SDK currently holds no session.
     */
    override suspend fun exitFromAccountIfSessionNotExist() {
        val session = sdk.session
        if (session == null) {
            exitFromAccount()
        }
    }

    override suspend fun resetPassword(email: String): CoroutineResult<Unit> =
        try {
            sdk.authService.resetPassword(email).getOrThrow()
            CoroutineResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CoroutineResult.Failure(e)
        }

    override fun addListener(listener: AuthService.Listener) {
        listeners += listOf(listener)
    }

    override fun removeListener(listener: AuthService.Listener) {
        listeners = listeners.minus(listOf(listener))
    }

    override suspend fun initializeSdk(sdk: SdkInitializer) {
        val userCredentials = repository.getUserCredentials()
        // Three cases: stored login and password go to credential init, a stored uid alone reuses
        // that id, and anything else creates a new random user.
        if (userCredentials != null && userCredentials.hasLoginAndPassword) {
            val (email, password, userUid) = userCredentials
            initWithLoginAndPassword(email, password!!, userUid!!)
        } else if (userCredentials?.userUid != null) {
            initWithUserId(userCredentials.userUid)
        } else {
            initNewUser()
        }
    }

    private suspend fun initWithUserId(userUid: String) {
        // A failed init with the stored uid silently falls back to a new random user, abandoning
        // the old id.
        sdk.initWithUserId(userUid).onFailure {
            initNewUser()
        }
    }

    private suspend fun initNewUser() {
        val userUid = UUID.randomUUID().toString()
        // Unlike initWithUserId, failure here propagates to the caller, where authUser and
        // signInUser catch it as a Failure.
        sdk.initWithUserId(userUid).onFailure { throw it }
    }

    private suspend fun initWithLoginAndPassword(
        email: String,
        password: String,
        userUid: String,
    ) {
        sdk.initWithUserCredentials(email, password, userUid).onFailure {
            // An incorrect password shows the re-entry screen and suspends start-up; any other
            // failure falls back to a new random user.
            when (it) {
                is IncorrectPasswordException -> {
                    RegistrationBridge.showReentryScreen(email)
                    // The start goes on once the SDK holds the session of the account entered again.
                    sdk.sessionService.sessionFlow.filterNotNull().first()
                }

                else -> {
                    initNewUser()
                }
            }
        }
    }

    /**
     * Called on the main dispatcher when the SDK reports auth is required; SOCIAL, YANDEX and
     * STORIES accounts get the re-entry screen (with an empty email if none is stored), other
     * types reinitialize with their uid, and no credentials at all means a new user.
     */
    internal suspend fun sdkAuthRequired() {
        val credentials = repository.getUserCredentials()
        if (credentials != null) {
            when (credentials.type) {
                CredentialsType.SOCIAL -> {
                    RegistrationBridge.showReentryScreen(credentials.email ?: "")
                }

                CredentialsType.YANDEX -> {
                    RegistrationBridge.showReentryScreen(credentials.email ?: "")
                }

                CredentialsType.STORIES -> {
                    RegistrationBridge.showReentryScreen(credentials.email ?: "")
                }

                else -> {
                    initWithUserId(credentials.userUid)
                }
            }
        } else {
            initNewUser()
        }
    }

    internal fun generateCodeChallenge(codeVerifier: String): String {
        // Hashes the verifier's ISO-8859-1 bytes with SHA-256; despite its name, base64Digest
        // holds the raw 32-byte digest, which is handed to cryptographer.encrypt for the final
        // string.
        val digest = MessageDigest.getInstance("SHA-256")

        val isoChareset = Charset.forName("ISO_8859_1")
        val bytes = codeVerifier.toByteArray(isoChareset)
        digest.update(bytes)
        val base64Digest = digest.digest()

        return cryptographer.encrypt(base64Digest)
    }

    override suspend fun yandexAuth(token: String): Result<Unit> {
        val userCredentials = repository.getUserCredentials()
        // Reuses the stored uid when present, otherwise a new random id; exceptions thrown by the
        // SDK call become a failed Result.
        val userId = userCredentials?.userUid ?: UUID.randomUUID().toString()
        return runCatching {
            sdk.authService.authByYandexId(userId, token)
        }
    }

    override suspend fun socialNetworkAuth(provider: SocialOAuthType): Result<Unit> {
        val userCredentials = repository.getUserCredentials()
        val userId = userCredentials?.userUid ?: UUID.randomUUID().toString()
        // A fresh verifier and state are made per call, and the same pair is passed both to the VK
        // request and to authBySocialMedia.
        val codeVerifier = RandomStringGenerator.generateRandomString()
        val codeState = UUID.randomUUID().toString()

        return runCatching {
            val result = vkAuth(provider.oauth, codeState, codeVerifier)
            result
                .onSuccess {
                    sdk.authService
                        .authBySocialMedia(
                            userId,
                            it.code,
                            codeVerifier,
                            it.deviceId,
                            codeState,
                        ).onFailure { throw it }
                }.onFailure {
                    // Cancellation of the VK screen by the user is swallowed, so the call returns
                    // success without any SDK auth having happened.
                    if (it !is VkAuthException.AuthCancelException) throw it
                }
        }
    }

    /**
     * The caller stays suspended until the continuation handed to VkAuthRequest is resumed with a
     * Result; the request itself runs in coroutineScope.
     */
    private suspend fun vkAuth(
        provider: OAuth,
        codeState: String,
        codeVerifier: String
    ): Result<AuthCodeData> = suspendCancellableCoroutine { continuation ->
        coroutineScope.launch {
            VkAuthRequest(continuation, provider, codeState, this@AuthServiceImpl, codeVerifier)(this)
        }
    }

    /**
     * Order matters: stale tokens are cleared, credentials derived from the session are saved and
     * sent to listeners, and the serialized session is stored last so bootstrap can restore it.
     */
    override suspend fun sessionChanged(session: SdkSession) {
        repository.clearAuthTokens()
        val userCredentials = UserCredentials.createFromSession(session)
        repository.saveUserCredentials(userCredentials)
        listeners.forEach {
            it.authSessionChanged(userCredentials)
        }
        repository.saveSdkSession(session.serialize())
    }
    override suspend fun  requestLogin(){}
    override suspend fun  requestLogout(){}
}
