/*
 * A process-wide singleton that hands each received reward to every registered callback, in
 * registration order.
 */
package com.ctc.media.sdk.rewards

import com.ctc.media.sdk.rewards.models.domain.PartnerReward

object RewardReceivePublisher {

    private val listeners = mutableListOf<(PartnerReward) -> Unit>()

    fun addListener(listener: (PartnerReward) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (PartnerReward) -> Unit) {
        // Removal matches by equality, so the same lambda instance that was added must be passed.
        listeners.remove(listener)
    }

    /**
     * Callbacks run synchronously on the caller's thread.
     */
    internal fun rewardWasReceived(partnerTask: PartnerReward) {
        listeners.forEach { listener ->
            listener(partnerTask)
        }
    }

}
