/*
 * Holds token refresh listeners in a set, so adding one listener twice still yields a single
 * callback, and passes refresh-start details to each of them.
 */
package com.ctc.media.data.utils

import com.ctc.media.domain.interfaces.TokenRefreshListener
import com.ctc.media.domain.interfaces.TokenRefreshObserver

class TokenRefreshObserverImpl : TokenRefreshObserver {

    private val listeners = mutableSetOf<TokenRefreshListener>()

    override fun addTokenRefreshListener(listener: TokenRefreshListener) {
        listeners += listener
    }

    override fun removeTokenRefreshListener(listener: TokenRefreshListener) {
        listeners -= listener
    }

    /**
     * Internal, so only code in this module can trigger the callbacks.
     */
    internal fun notifyRefreshStarted(details: String) {
        listeners.forEach { it.onTokenRefreshStarted(details) }
    }
}
