package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

/**
 * @param eventValue "1" - означает включен режим авто-открытия; "0" режим авто-открытия выключен
 */
internal class AutoOpenModeEpisodeClick(override val eventValue: String): BaseAnalyticEvent() {
    /**
     * Event value "1" means auto-open mode is on and "0" means it is off, as the parameter doc
     * states.
     */
    override val screen: String = "project"
    override val eventName: String = "auto_mode"
    override val block: String = "popup_u"
    override val eventType: String = "click"
}
