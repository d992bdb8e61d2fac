/*
 * Pairs an integer rate with the code of its currency.
 */
package com.ctc.media.domain.features.feed.model

data class AdvertRate(
    val rate: Int,
    val currencyCode: String
)
