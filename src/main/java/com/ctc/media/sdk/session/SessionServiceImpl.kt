/*
 * Keeps the current SDK session in step with token storage. A coroutine launched at construction
 * turns each non-null stored token set into a session, stores it, tells the delegate and publishes
 * it on sessionFlow. Token refresh and session restore also replace the session, and restore then
 * saves the tokens, which feeds the observer again.
 */
package com.ctc.media.sdk.session

import com.ctc.media.sdk.SdkTokens
import com.ctc.media.sdk.TokenStorage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SessionServiceImpl(
    private val tokenStorage: TokenStorage,
    val onRefresh: suspend ((refreshToken: String) -> SdkTokens?)
) : CoroutineScope, SessionService {


    override var session: SdkSession? = null
        private set
    private var sessionDelegate: SdkSessionDelegate? = null
    /**
     * Observer work started with launchIn(this) runs on the IO dispatcher under this scope's own
     * Job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    private val _sessionFlow: MutableStateFlow<SdkSession?> = MutableStateFlow(null)
    override val sessionFlow: StateFlow<SdkSession?> = _sessionFlow.asStateFlow()

    /**
     * Starts the storage observer as soon as the service is built.
     */
    init {
        observerTokens()
    }


    // Rebuilds the session from every stored token update and publishes it when it changes.
    private fun observerTokens() {
        tokenStorage.tokensFlow
            .filterNotNull()
            .map { SdkSession.makeSession(tokens = it, currentSession = _sessionFlow.value) }
            .onEach {
                // Skips a session equal to the current one, so a duplicate neither re-notifies the
                // delegate nor re-emits.
                if (session == it) {
                    return@onEach
                }
                session = it

                // A null session is still published on sessionFlow but is never passed to the
                // delegate.
                if (session != null) {
                    sessionDelegate?.sessionChanged(session!!)
                }
                _sessionFlow.emit(session)
            }
            .launchIn(this)
    }

    override suspend fun needToTokenRefresh() {
        // With no current session, onRefresh receives an empty string, and a null result leaves
        // the session unchanged.
        val refreshToken = session?.refreshToken ?: ""
        val tokens = onRefresh(refreshToken)
        if (tokens != null) {
            session = SdkSession.makeSession(tokens, session)
            if (session != null) {
                sessionDelegate?.sessionChanged(session!!)
            }
        }
    }

    override suspend fun restoreSession(session: String) {
        val userSession = SdkSession.deserialize(session)
        sessionDelegate?.sessionChanged(userSession)
        this.session = userSession
        _sessionFlow.emit(userSession)
        val tokens = userSession.makeTokens()
        // Saving the tokens makes the storage observer rebuild the session and publish it on
        // sessionFlow when it differs.
        tokenStorage.saveUserTokens(tokens)
    }


    override fun setDelegate(delegate: SdkSessionDelegate) {
        sessionDelegate = delegate
    }


}
