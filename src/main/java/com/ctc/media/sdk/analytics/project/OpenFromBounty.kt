/*
 * Click event on the project screen's popup_u block that merges the given balance string over the
 * base params under the "balance" key.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class OpenFromBounty(private val balance: String) : BaseAnalyticEvent() {

    override val screen: String = "project"
    override val eventName: String = "open_m"
    override val block: String = "popup_u"
    override val eventType: String = "click"
    override val params: Map<String, Any>
        get() = super.params + mapOf("balance" to balance)
}
