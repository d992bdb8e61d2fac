/*
 * Serializable payment settings where storeProdBuild maps to the "StoreProdBuild" key and both
 * fields are required.
 */
package com.ctc.media.sdk.appsettings.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewPaymentSettings(
    val isPriority: Boolean,
    @SerialName("StoreProdBuild")
    val storeProdBuild: String
)
