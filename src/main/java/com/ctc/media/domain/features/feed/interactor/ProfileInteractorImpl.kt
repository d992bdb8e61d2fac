/*
 * Builds the current user's profile from the account repository, the signed-in user held by
 * UserService and an optional invite-friend partner reward, and publishes it through a state flow.
 * loadProfile calls getProfile and emits the result only on success. The class registers itself as
 * a UserService listener when constructed, so each userWasChanged call starts a reload on its own
 * IO scope. getProfile also resolves a user id cached in preferences and replaces it when it no
 * longer matches the account. Errors come back as CoroutineResult.Failure; cancellation is
 * rethrown.
 */
package com.ctc.media.domain.features.feed.interactor

import androidx.datastore.preferences.core.stringPreferencesKey
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.features.feed.model.ProfileInfo
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.domain.features.user.UserData
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.domain.features.user.service.UserService
import com.ctc.media.domain.features.user.utils.UserIdGenerator
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ProfileInteractorImpl(
    private val userAccountsRepository: UserAccountRepository,
    private val authService: AuthService,
    private val preferences: DataStorePreference,
    private val userService: UserService,
    private val partnerRewardsRepository: PartnerRewardsRepository
) : ProfileInteractor, UserService.Listener, CoroutineScope {

    /**
     * Reloads started by launch in userWasChanged run on the IO dispatcher, with this Job as their
     * parent.
     */
    override val coroutineContext = Dispatchers.IO + Job()

    /**
     * Holds null until the first successful load; a failed load leaves the last emitted profile in
     * place.
     */
    private val _userFlow: MutableStateFlow<ProfileInfo?> = MutableStateFlow(null)
    override val userFlow: StateFlow<ProfileInfo?> = _userFlow.asStateFlow()

    init {
        // Registering in init means userWasChanged can fire as soon as the service notifies, with
        // no separate start call needed.
        userService.addListener(this)
    }

    override suspend fun loadProfile(): CoroutineResult<Unit> {
        return when (val result = getProfile()) {
            is CoroutineResult.Failure -> CoroutineResult.Failure(result.value)
            is CoroutineResult.Success -> {
                // StateFlow keeps only the latest value and skips a profile equal to the current
                // one.
                _userFlow.emit(result.value)
                CoroutineResult.Success(Unit)
            }
        }
    }

    override suspend fun getProfile(): CoroutineResult<ProfileInfo> {
        return try {
            val userAccount = userAccountsRepository.getUserAccounts()
            // The reward itself is not used; only whether it exists decides if the invite code is
            // shown.
            val inviteCodeTask = getInviteFriendTask()
            val currentUser = userService.getCurrentUser()
            // Only social, Stories and Yandex users have a login here; guest, external or no user
            // leave the profile email null.
            val currentUserLogin: String? = when (currentUser) {
                is UserData.GuestUser -> null
                is UserData.ExternalUser -> null
                is UserData.SocialUser -> currentUser.email
                is UserData.StoriesUser -> currentUser.login
                is UserData.YandexUser -> currentUser.email
                null -> null
            }
            val profileType = getProfileTypeByCurrentUser()
            val userId = getUserId(userRawId = userAccount.attributes.userId)
            val virtualWallets = userAccount.attributes.virtualWallets
            // For example, an external user with the reward available gets the code, while a guest
            // never does.
            val inviteCode = if (inviteCodeTask != null && profileType != ProfileType.GUEST) {
                userAccount.attributes.inviteCode
            } else {
                null
            }
            val isInvited = userAccount.attributes.isInvited
            val currentSubscription = userAccount.attributes.currentSubscription
            val profileInfo = ProfileInfo(
                profileEmail = currentUserLogin,
                userId = userId,
                wallets = virtualWallets,
                type = profileType,
                inviteCode = inviteCode,
                isInvited = isInvited,
                subscription = currentSubscription
            )
            CoroutineResult.Success(profileInfo)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; every other error
            // becomes a Failure.
            if (throwable is CancellationException) throw throwable
            CoroutineResult.Failure(throwable)
        }
    }

    /**
     * Функция подгружает партнёрскую награду за приглашение друга, при ошибке возвращает null.
     */
    private suspend fun getInviteFriendTask(): PartnerReward? {
        // Any error from the repository becomes null, so a reward outage hides the invite code
        // instead of failing the whole profile.
        return runCatching {
            partnerRewardsRepository.getPartnerReward(INVITE_FRIEND_TASK_CODE)
        }.getOrNull()
    }

    private fun getProfileTypeByCurrentUser(): ProfileType {
        return when (userService.getCurrentUser()) {
            is UserData.GuestUser -> ProfileType.GUEST
            is UserData.ExternalUser -> ProfileType.EXTERNAL
            is UserData.SocialUser -> ProfileType.SOCIAL
            is UserData.StoriesUser -> ProfileType.STORIES
            is UserData.YandexUser -> ProfileType.YANDEX
            // With no current user the profile is still built, typed UNKNOWN.
            null -> ProfileType.UNKNOWN
        }
    }

    override suspend fun deleteAccount(): CoroutineResult<Unit> {
        return try {
            authService.deleteAccount()
            CoroutineResult.Success(Unit)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            CoroutineResult.Failure(throwable)
        }
    }

    override suspend fun exitFromAccount() {
        authService.exitFromAccount()
    }

    override fun userWasChanged() {
        // The result of loadProfile is discarded, so a failed reload just leaves the flow
        // unchanged.
        launch {
            loadProfile()
        }
    }

    /**
     * let only returns the value of the when, a String id.
     */
    private suspend fun getUserId(userRawId: Int) = let {
        val userIdKey = stringPreferencesKey(USER_ID_PREFS_KEY)
        val keyValue = preferences.getString(userIdKey)
        when {
            keyValue == null -> {
                generateAndSaveUserId(userRawId)
            }

            // The stored id is decoded back to a raw id; if it decodes to 42 and the account's raw
            // id is 42 it is reused, otherwise a new one is generated and stored. An exception
            // while decoding reaches getProfile's catch as a Failure.
            UserIdGenerator.getRealUserId(keyValue).toInt() == userRawId -> {
                keyValue
            }

            else -> {
                generateAndSaveUserId(userRawId)
            }
        }
    }

    private suspend fun generateAndSaveUserId(userRawId: Int): String {
        val userIdKey = stringPreferencesKey(USER_ID_PREFS_KEY)
        val generatedUserId = UserIdGenerator.generateUserId(userRawId)
        // Arguments are value first, then key.
        preferences.putString(generatedUserId, userIdKey)
        return generatedUserId
    }

    companion object {
        /**
         * Preferences key shared by getUserId and generateAndSaveUserId.
         */
        private const val USER_ID_PREFS_KEY = "UserId"

        /**
         * Code passed to the partner rewards repository to look up the invite-friend reward.
         */
        private const val INVITE_FRIEND_TASK_CODE = "FriendInvite"
    }
}
