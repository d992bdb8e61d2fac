/*
 * Models each account kind as a variant of a sealed class, so a when over UserData can be
 * exhaustive; every variant carries an id and a uid.
 */
package com.ctc.media.domain.features.user

sealed class UserData {
    data class StoriesUser(
        val id: String,
        val uid: String,
        val login: String
    ) : UserData()

    data class SocialUser(
        val id: String,
        val uid: String,
        val email: String?
    ) : UserData()

    data class GuestUser(
        val id: String,
        val uid: String
    ) : UserData()

    data class YandexUser(
        val id: String,
        val uid: String,
        val email: String?
    ) : UserData()

    /**
     * Only this variant carries a non-null jwt string.
     */
    data class ExternalUser(
        val id: String,
        val uid: String,
        val jwt: String
    ) : UserData()
}
