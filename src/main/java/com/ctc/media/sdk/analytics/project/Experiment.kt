package com.ctc.media.sdk.analytics.project

import com.ctc.media.sdk.analytics.BaseAnalyticEvent

/**
 * Sent automatically on the project screen, with the experiment's group, id and the AppMetrica
 * device id on top of the base params.
 */
internal class Experiment(
        private val expGroup: String,
        private val expId: String,
        private val appMetricaDeviceId: String
) : BaseAnalyticEvent() {
    override val screen: String = "project"
    override val eventName: String = "experiment"
    override val eventType: String = "auto"

    override val params: Map<String, Any>
        get() = super.params + mapOf(
                "exp_group" to expGroup,
                "exp_id" to expId,
                "appmetrica_device_id" to appMetricaDeviceId
        )
}
