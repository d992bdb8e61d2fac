/*
 * Automatic popup_u event on the project screen that sends a caller-supplied event value, plus a
 * bounty string added to the base params.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class ResultAd(override val eventValue: String, private val bounty: String) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "result_ad"
    override val block: String = "popup_u"
    override val eventType: String = "auto"

    override val params: Map<String, Any>
        get() = super.params + mapOf("bounty" to bounty)
}
