/*
 * Callbacks asking the host to log out or in, or reporting session changes.
 */
package com.ctc.media.sdk.session

interface SdkSessionDelegate {
    suspend fun requestLogout()
    suspend fun requestLogin()
    suspend fun sessionChanged(session: SdkSession)
}
