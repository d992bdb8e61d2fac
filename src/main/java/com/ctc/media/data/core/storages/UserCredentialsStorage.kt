/*
 * Contract for reading, saving and clearing stored user credentials; reading yields null when none
 * are available.
 */
package com.ctc.media.data.core.storages

import com.ctc.media.domain.features.auth.models.UserCredentials

interface UserCredentialsStorage {
    suspend fun getUserCredentials(): UserCredentials?
    suspend fun saveUserCredentials(credentials: UserCredentials)
    suspend fun clearUserCredentials()
}
