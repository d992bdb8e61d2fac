/*
 * Parameterless click event on the project screen's popup_u block; all its fields are constants.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class OpenFromAds : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "open_ad"
    override val block: String = "popup_u"
    override val eventType: String = "click"
}
