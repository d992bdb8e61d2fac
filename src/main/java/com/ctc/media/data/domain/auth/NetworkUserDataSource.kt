/*
 * Clears auth tokens by delegating to the HTTP client provider's clearTokens.
 */
package com.ctc.media.data.domain.auth

import com.ctc.media.data.core.network.HttpClientProvider

class NetworkUserDataSource(
    private val provider: HttpClientProvider,
) : UserDataSource {

    override fun clearAuthTokens() {
        provider.clearTokens()
    }
}
