/*
 * Declares four suspend ways to start a user session, by JWT, credentials, user id alone or a
 * saved session string, each returning Result<Unit>.
 */
package com.ctc.media.sdk

import kotlin.Result
import kotlin.Unit

interface SdkInitializer {

    suspend fun initWithJwtToken(
        userId: String,
        email: String,
        jwtToken: String
    ): Result<Unit>

    suspend fun initWithUserCredentials(
        email: String,
        password: String,
        userId: String
    ): Result<Unit>

    suspend fun initWithUserId(
        userId: String
    ): Result<Unit>

    suspend fun restoreSession(
        session: String
    ): Result<Unit>
}
