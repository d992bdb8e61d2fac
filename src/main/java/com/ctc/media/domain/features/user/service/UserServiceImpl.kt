/*
 * Keeps the signed-in user in memory, built from auth credentials. It registers itself with
 * AuthService when constructed. Each authSessionChanged call tags Sentry with the user's id and
 * email, turns the credentials into a UserData variant and stores it. Storing notifies every
 * registered listener.
 */
package com.ctc.media.domain.features.user.service

import com.ctc.media.domain.features.auth.models.CredentialsType
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.user.UserData
import com.ctc.media.sdk.utils.crypto.JwtTokenDecoder
import io.sentry.Sentry
import io.sentry.protocol.User

class UserServiceImpl(
    authService: AuthService
) : UserService, AuthService.Listener {

    /**
     * Listeners are notified on every assignment, even when null replaces null, so each auth
     * session change produces a userWasChanged call.
     */
    private var currentUser: UserData? = null
        set(value) {
            field = value
            listeners.forEach { it.userWasChanged() }
        }

    /**
     * The list is replaced on add and remove rather than changed in place, so a listener that
     * removes itself during userWasChanged does not disturb the loop over the old list.
     */
    private var listeners: List<UserService.Listener> = emptyList()

    init {
        authService.addListener(this)
    }

    override fun getCurrentUser() =
        currentUser

    /**
     * Sentry's user is only set when credentials are present.
     */
    override fun authSessionChanged(user: UserCredentials?) {
        user?.let {
            val sentryUser = User()
            sentryUser.id = it.userUid
            sentryUser.email = it.email

            Sentry.setUser(sentryUser)
        }

        // Null credentials produce a null user, which is how a logout clears currentUser.
        val userData = user?.makeUserDataFromCredentials()
        currentUser = userData
    }

    override fun addListener(listener: UserService.Listener) {
        // Adding the same listener twice registers it twice, and removal with minus drops every
        // occurrence of it at once.
        listeners += listOf(listener)
    }

    override fun removeListener(listener: UserService.Listener) {
        listeners -= listOf(listener)
    }

    private fun UserCredentials.makeUserDataFromCredentials(): UserData {
        // Every branch takes uid from the decoded access token and throws if that token has no
        // user uid, while id comes from the credentials themselves.
        val tokenValue = JwtTokenDecoder.decode(accessToken)
        return when (type) {
            CredentialsType.STORIES -> UserData.StoriesUser(
                uid = tokenValue.userUid!!, id = userUid, login = email
            )
            CredentialsType.SOCIAL -> UserData.SocialUser(
                uid = tokenValue.userUid!!, id = userUid, email = email
            )
            CredentialsType.EXTERNAL -> UserData.ExternalUser(
                uid = tokenValue.userUid!!, id = userUid, jwt = ""
            )
            CredentialsType.GUEST -> UserData.GuestUser(
                uid = tokenValue.userUid!!, id = userUid
            )
            CredentialsType.YANDEX -> UserData.YandexUser(
                uid = tokenValue.userUid!!, id = userUid, email = email
            )
        }
    }
}
