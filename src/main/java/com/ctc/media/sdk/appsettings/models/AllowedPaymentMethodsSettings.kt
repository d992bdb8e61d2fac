/*
 * Serializable payment settings holding one integer read from the map_payment_method key.
 */
package com.ctc.media.sdk.appsettings.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllowedPaymentMethodsSettings(
    @SerialName("map_payment_method") val mapPaymentMethod: Int
)
