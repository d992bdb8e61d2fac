/*
 * Parameterless click event for choosing a season in the project screen's all_vid block.
 */
package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

internal class SelectSeason : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "select_season"
    override val eventType: String = "click"
    override val block: String = "all_vid"
}
