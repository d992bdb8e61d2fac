/*
 * Abstraction whose single operation clears auth tokens; AuthRepositoryImpl calls it.
 */
package com.ctc.media.data.domain.auth

interface UserDataSource {

    fun clearAuthTokens()
}
