/*
 * Models each kind of SDK user session as a serializable sealed hierarchy, where every variant
 * forwards its userId to uid to give one identifier whatever the variant.
 */
package com.ctc.media.sdk.session

import kotlinx.serialization.Serializable

@Serializable
sealed class SdkSessionType(val uid: String) {

    companion object

    @Serializable
    data class GuestUser(
        val userId: String
    ) : SdkSessionType(userId)

    @Serializable
    data class SocialNetworkUser(
        val userId: String,
        val provider: String,
        val email: String?
    ) : SdkSessionType(userId)

    @Serializable
    data class StoriesUser(
        val userId: String,
        val email: String,
    ) : SdkSessionType(userId)

    @Serializable
    data class YandexUser(
        val userId: String,
        val email: String?,
    ) : SdkSessionType(userId)

    @Serializable
    data class ExternalUser(
        val userId: String,
        val jwtToken: String,
    ) : SdkSessionType(userId)
}
