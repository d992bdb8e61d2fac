/*
 * Automatic project-screen unlock event that adds the price, the balance and the auto-unlock flag
 * to the base params.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class Unlock(private val price: String,
                      private val balance: String,
                      private val autoUnlock: Boolean) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "unlock"
    override val eventType: String = "auto"

    /**
     * auto_mode stays a Boolean while price and balance are strings, and these keys replace any
     * base entries with the same names.
     */
    override val params: Map<String, Any>
        get() = super.params + mapOf(
                "price" to price,
                "balance" to balance,
                "auto_mode" to autoUnlock
        )
}
