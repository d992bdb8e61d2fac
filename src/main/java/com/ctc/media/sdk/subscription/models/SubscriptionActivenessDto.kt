/*
 * Holds the subscription state deserialized from an is_active field.
 */
package com.ctc.media.sdk.subscription.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionActivenessDto(
    @SerialName("is_active") val isActive: Boolean
)
