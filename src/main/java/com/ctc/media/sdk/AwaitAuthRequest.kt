/*
 * Holds a request until pending token validation and any running auth job finish. Paths containing
 * "public" are never held, and auth requests only partly.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.auth.models.UserAuth
import com.ctc.media.sdk.auth.models.UserRefreshTokens
import com.ctc.media.sdk.auth.models.UserTokens
import com.ctc.media.sdk.network.RequestInfo
import com.ctc.media.sdk.utils.compare
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer

/**
 * Wait for auth request to complete
 */
private suspend fun StoriesSdk.awaitAuthRequest(
    info: RequestInfo,
    serializer: KSerializer<*>
) {

    val isPublicPath = info.path.contains("public")

    // Token, auth and refresh-token requests skip the isPending poll below, which rechecks every
    // 100 ms.
    val hasAuthRequestStart =
        serializer.compare(UserTokens.serializer().descriptor) ||
                serializer.compare(UserAuth.serializer().descriptor) ||
                serializer.compare(UserRefreshTokens.serializer().descriptor)

    val isRefresh = serializer.compare(UserRefreshTokens.serializer().descriptor)

    //Ждем пока валидируется токен
    while (isPending && !hasAuthRequestStart && !isPublicPath)
        delay(100)

    // Token and auth requests still join authRequest; only refresh-token requests and public paths
    // skip it.
    if (!isRefresh && !isPublicPath)
        authRequest?.join()
}
