/*
 * Defines analytics events for rewards, each a nested subclass of BaseAppMetricaEvent. In each
 * one, screen, block, name and type are constant getters, and the single constructor argument
 * becomes eventValue. Two events use the "reward" screen and two use the "awards" screen; all
 * except ClaimReward are typed "auto".
 */
package com.ctc.media.analytics.events.rewards

import com.ctc.media.analytics.appMetrica.BaseAppMetricaEvent

class RewardsAnalyticsEvents {
    class TypeOfReward(daysCount: Int) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "reward"
        override val eventName: String
            get() = "type"
        override val eventType: String
            get() = "auto"
        override val block: String
            get() = "default"
        /**
         * Stored once at construction rather than recomputed on each read; a daysCount of 7 gives
         * the string "7".
         */
        override val eventValue: String = daysCount.toString()
    }

    class ShowRewardPopupEvent(rewardCode: String) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "awards"
        override val block: String
            get() = "popup"
        override val eventName: String
            get() = "show"
        override val eventType: String
            get() = "auto"
        override val eventValue: String = rewardCode
    }

    /**
     * The only click-typed event here; amountCoins is sent exactly as given, so any formatting
     * must happen before construction.
     */
    class ClaimReward(amountCoins: String) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "reward"
        override val block: String
            get() = "default"
        override val eventName: String
            get() = "claim"
        override val eventType: String
            get() = "click"
        override val eventValue: String = amountCoins
    }

    class RewardingEvent(rewardCode: String) : BaseAppMetricaEvent() {
        override val screen: String
            get() = "awards"
        override val block: String
            get() = "default"
        override val eventName: String
            get() = "rewarding"
        override val eventType: String
            get() = "auto"
        override val eventValue: String = rewardCode
    }
}
