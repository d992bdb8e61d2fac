/*
 * Parameterless click event for closing the project screen's popup_u block, with every field
 * fixed.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class ClosePurchase : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "close"
    override val block: String = "popup_u"
    override val eventType: String = "click"
}
