/*
 * Plain holder, not marked serializable, of a benefit's id, integer price, currency code and
 * duration string.
 */
package com.ctc.media.domain.features.subscribe

data class SubscriptionBenefitInfo(
    val id: Int,
    val price: Int,
    val currencyCode: String,
    val durationIso: String
)
