package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

/**
 * Sent automatically on the project screen. Only the name, screen and type are overridden here.
 */
internal class Experiment(
        private val expGroup: String,
        private val expId: String,
        private val appMetricaDeviceId: String
) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "experiment"
    override val eventType: String = "auto"
}
