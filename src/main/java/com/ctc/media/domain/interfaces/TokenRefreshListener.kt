/*
 * Receives a details string when a token refresh starts.
 */
package com.ctc.media.domain.interfaces

interface TokenRefreshListener {
    fun onTokenRefreshStarted(details: String)
}
