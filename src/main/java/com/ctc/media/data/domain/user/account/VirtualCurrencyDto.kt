/*
 * Serializable virtual currency record whose id, code and title may each be null.
 */
package com.ctc.media.data.domain.user.account

import kotlinx.serialization.Serializable

@Serializable
data class VirtualCurrencyDto(
    val id: Int?,
    val code: String?,
    val title: String?,
)
