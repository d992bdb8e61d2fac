/*
 * Holds the current session and its flow, restores a session from a string, refreshes tokens and
 * accepts a delegate.
 */
package com.ctc.media.sdk.session

import kotlinx.coroutines.flow.Flow

interface SessionService {
    val session: SdkSession?
    val sessionFlow: Flow<SdkSession?>
    suspend fun needToTokenRefresh()
    suspend fun restoreSession(session: String)
    fun setDelegate(delegate: SdkSessionDelegate)
}
