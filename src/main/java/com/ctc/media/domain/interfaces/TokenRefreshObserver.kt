/*
 * Registers and unregisters listeners for token refresh start events.
 */
package com.ctc.media.domain.interfaces

interface TokenRefreshObserver {
    fun addTokenRefreshListener(listener: TokenRefreshListener)
    fun removeTokenRefreshListener(listener: TokenRefreshListener)
}
