/*
 * Holds the stored signed-in user and builds one from an SDK session. The class is serializable,
 * so renaming or retyping a property changes its stored form. createFromSession always leaves the
 * password null, so credentials made from a session never report hasLoginAndPassword.
 */
package com.ctc.media.domain.features.auth.models

import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.sdk.session.SdkSessionType
import kotlinx.serialization.Serializable

/**
 * The signed-in user as the app keeps it between launches: the user id, how they signed in, the
 * current access token and the e-mail (empty when the account has none; the password only when it
 * was entered here).
 */
@Serializable
data class UserCredentials(
    val email: String,
    val password: String?,
    val userUid: String,
    val accessToken: String,
    val type: CredentialsType,
) {
    val hasLoginAndPassword: Boolean
        get() = email.isNotEmpty() && password != null

    companion object {
        /**
         * The when has no else branch, so a new SdkSessionType subtype stops compilation until it
         * is mapped here. A null session e-mail becomes an empty string.
         */
        fun createFromSession(session: SdkSession) = UserCredentials(
            email = session.email.orEmpty(),
            password = null,
            userUid = session.uid,
            accessToken = session.accessToken,
            type = when (session.sessionType) {
                is SdkSessionType.GuestUser -> CredentialsType.GUEST
                is SdkSessionType.StoriesUser -> CredentialsType.STORIES
                is SdkSessionType.SocialNetworkUser -> CredentialsType.SOCIAL
                is SdkSessionType.YandexUser -> CredentialsType.YANDEX
                is SdkSessionType.ExternalUser -> CredentialsType.EXTERNAL
            },
        )
    }
}
