/*
 * Non-serializable result of both toSubscriptionBenefitInfo mappings, where durationIso may be
 * empty.
 */
package com.ctc.media.sdk.feature.purcahse.models.domain

data class SubscriptionBenefitInfo(
    val id : Int,
    val price : Int,
    val currencyCode : String,
    val durationIso : String
)
