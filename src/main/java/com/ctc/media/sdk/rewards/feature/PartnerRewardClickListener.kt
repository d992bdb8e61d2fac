/*
 * Declares the callback that receives a reward's deep link on click, with a DEFAULT instance that
 * does nothing.
 */
package com.ctc.media.sdk.rewards.feature

interface PartnerRewardClickListener {

    fun onRewardClick(deepLink: String)

    companion object {
        val DEFAULT: PartnerRewardClickListener = object : PartnerRewardClickListener {
            override fun onRewardClick(deepLink: String) {
            }
        }
    }

}
