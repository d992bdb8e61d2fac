/*
 * Request body for the subscription PATCH, holding only the auto-renewal flag.
 */
package com.ctc.media.sdk.feature.purcahse.datasources

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionChangesRequest(val autoRenewal: Boolean)
