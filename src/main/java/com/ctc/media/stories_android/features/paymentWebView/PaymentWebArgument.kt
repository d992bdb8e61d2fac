/*
 * Serializable one-field argument holding a url string for kotlinx.serialization encoding.
 */
package com.ctc.media.stories_android.features.paymentWebView

import kotlinx.serialization.Serializable

@Serializable
data class PaymentWebArgument(
    val url: String
)
