/*
 * Wraps another rewards repository by delegation and overrides only the three lookups, which drop
 * the push-notification reward when the session is missing, has no type, or is a guest. Awarding
 * and both flows pass straight to the wrapped repository, so they are not filtered.
 */
package com.ctc.media.sdk.rewards.repository

import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.session.SdkSessionType
import com.ctc.media.sdk.session.SessionService

/**
 * Hides the push-notification reward when there is no typed session or the user is a guest.
 */
internal class FilteredPartnerRewardsRepositoryImpl(
    val base: PartnerRewardsRepository,
    val sessionService: SessionService,
) : PartnerRewardsRepository by base {
    override suspend fun getPartnerReward(taskCode: String): PartnerReward? {
        // Decided from the code alone, so a filtered request returns null without calling the
        // wrapped repository.
        if (taskCode == PUSH_NOTIFICATION_REWARD_CODE && (
            sessionService.session?.sessionType == null ||
                sessionService.session?.sessionType is SdkSessionType.GuestUser
            )
        ) {
            return null
        }
        return base.getPartnerReward(taskCode)
    }

    /**
     * The reward must be loaded first, since only its code shows whether it is the
     * push-notification one.
     */
    override suspend fun getPartnerReward(taskId: Int): PartnerReward? {
        // A missing reward returns null before the session is read.
        val base = base.getPartnerReward(taskId) ?: return null
        if (base.code == PUSH_NOTIFICATION_REWARD_CODE && (
            sessionService.session?.sessionType == null ||
                sessionService.session?.sessionType is SdkSessionType.GuestUser
            )
        ) {
            return null
        }
        return base
    }

    override suspend fun getPartnerRewards(): List<PartnerReward> {
        val rewards = base.getPartnerRewards()
        if (sessionService.session?.sessionType == null ||
            sessionService.session?.sessionType is SdkSessionType.GuestUser
        ) {
            // Keeps the order of the remaining rewards and drops only entries with the matching
            // code.
            return rewards.filter { it.code != PUSH_NOTIFICATION_REWARD_CODE }
        }
        return rewards
    }

    companion object {
        private const val PUSH_NOTIFICATION_REWARD_CODE = "EnablePushNotifications"
    }
}
