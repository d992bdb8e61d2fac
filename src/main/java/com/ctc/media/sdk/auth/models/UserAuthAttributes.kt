package com.ctc.media.sdk.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class holding information after successful authorization.
 *
 * @property uid User identifier.
 * @property email User's email.
 * @property authorizations Login data. Provides the user with access to the platform service APIs.
 */
@Serializable
data class UserAuthAttributes(
    @SerialName("user_uid") val uid: String,
    val email: String,
    val authorizations: UserTokens
)
