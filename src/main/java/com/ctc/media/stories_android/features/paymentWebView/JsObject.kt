/*
 * Bridges a payment web page to native code. The page calls postMessage with a JSON string, which
 * is decoded into a PaymentResponse and routed by its event to one of the four callbacks given at
 * construction. Messages that fail to decode are dropped silently.
 */
package com.ctc.media.stories_android.features.paymentWebView

import android.webkit.JavascriptInterface
import com.ctc.media.analytics.AnalyticEvent
import com.ctc.media.analytics.events.payments.BaseWebViewPaymentEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json

internal class JsObject(
    private val onSuccessPayment: (id: Int) -> Unit,
    private val onAnalyticsTrackEvent: (event: AnalyticEvent) -> Unit,
    private val onCloseRequested: (success: Boolean, restart: Boolean) -> Unit,
    private val onWriteSupport: (orderId: Int) -> Unit,
) {

    @JavascriptInterface
    fun postMessage(data: String) {

        val response = try {
            // The default Json configuration rejects unknown keys and unknown enum names, so any
            // extra field or unrecognised event makes the whole message decode to null.
            Json.decodeFromString(PaymentResponse.serializer(), data)
        } catch (e: Exception) {
            null
        }

        response?.let {
            when (response.event) {
                PaymentResponse.PaymentType.AFTER_PAY_IFRAME_EVENT -> {
                    // Only an explicit true counts as success. A missing order_id is passed as 0.
                    if (response.success == true) onSuccessPayment(response.orderId ?: 0)
                }
                PaymentResponse.PaymentType.TRACK_ANALYTICS -> {
                    onAnalyticsTrackEvent(
                        BaseWebViewPaymentEvent(
                            eventName = response.eventName.orEmpty(),
                            payload = response.payload.orEmpty(),
                        )
                    )
                }
                PaymentResponse.PaymentType.CLOSE_REQUESTED -> {
                    // A missing success is reported as false, and need_restart defaults to false.
                    onCloseRequested(
                        response.success == true,
                        response.needRestart
                    )
                }
                PaymentResponse.PaymentType.WRITE_SUPPORT -> {
                    // The callback runs only when order_id is present.
                    response.orderId?.also(onWriteSupport)
                }
            }
        }
    }

    /**
     * The event field is required. It must match a PaymentType constant name exactly, such as
     * "CLOSE_REQUESTED".
     */
    @kotlinx.serialization.Serializable
    data class PaymentResponse(
        val event: PaymentType,
        @SerialName(value = "event_name") val eventName: String? = null,
        val payload: Map<String, String>? = null,
        var success: Boolean? = null,
        @SerialName(value = "order_id") val orderId: Int? = null,
        @SerialName(value = "need_restart") val needRestart: Boolean = false
    ) {
        @kotlinx.serialization.Serializable
        enum class PaymentType {
            AFTER_PAY_IFRAME_EVENT,
            CLOSE_REQUESTED,
            WRITE_SUPPORT,
            TRACK_ANALYTICS,

        }
    }
}
