/*
 * Grants partner-task rewards only for contexts that were registered earlier on this instance.
 * complete checks that the context is registered and the session is not a guest. It then fetches
 * the reward for the task code and claims it with the session's email. On success it reloads the
 * profile and passes the reward amount to the callback. A failed fetch ends the call silently, and
 * a failed claim is logged to Sentry.
 */
package com.ctc.media.domain.features.partnertask

import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.sdk.rewards.repository.PartnerRewardsRepository
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService
import io.sentry.Sentry
import io.sentry.SentryLevel

internal class PartnerTaskCoordinatorImpl(
    private val partnerRewardsRepository: PartnerRewardsRepository,
    private val sessionService: SessionService,
    private val accountRepository: UserAccountRepository,
    private val profileInteractor: ProfileInteractor
) : PartnerTaskCoordinator {

    /**
     * The set is held in memory for each instance, and a repeated registration has no effect
     * because equal data-class contexts collapse into one entry.
     */
    private val contextStorage = mutableSetOf<PartnerTaskContext>()

    override fun registerContext(context: PartnerTaskContext) {
        contextStorage.add(context)
    }

    override suspend fun complete(context: PartnerTaskContext, successCallback: (Int) -> Unit) {
        if (context !in contextStorage) return
        val sessionType = sessionService.session?.sessionType
        // A missing session or a guest session ends the call, and the context stays registered.
        if (sessionType == null || sessionType is SdkSessionType.GuestUser) return
        val reward = runCatching {
            partnerRewardsRepository.getPartnerReward(context.taskCode)
        }.getOrNull() ?: return

        // Only social-network, Stories and Yandex sessions carry an email; other session types
        // give null, which orEmpty turns into an empty string below.
        val email = when (sessionType) {
            is SdkSessionType.SocialNetworkUser -> {
                sessionType.email
            }

            is SdkSessionType.StoriesUser -> {
                sessionType.email
            }

            is SdkSessionType.YandexUser -> {
                sessionType.email
            }

            else -> null
        }

        runCatching {
            partnerRewardsRepository.awardReceive(
                task = reward,
                email = email.orEmpty()
            )
        }.fold(
            onSuccess = {
                profileInteractor.loadProfile()
                successCallback(reward.rewardAmount)
            },
            onFailure = { error ->
                Sentry.captureMessage(
                    "Partner task with code: ${context.taskCode} not completed with error:${error.message}",
                    SentryLevel.INFO
                )
            }
        )
        // This runs after a success or a logged failure, so a failed claim cannot be retried with
        // this context; the early returns above leave it registered.
        contextStorage.remove(context)
    }
}
