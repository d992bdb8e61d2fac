/*
 * Parameterless automatic event on the project screen's popup_u block; all its fields are fixed
 * constants.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class AllAdsViewed : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "ad_cd"
    override val block: String = "popup_u"
    override val eventType: String = "auto"
}
