/*
 * Serializable virtual currency record, where the id, code and title may each be null when
 * decoded.
 */
package com.ctc.media.sdk.account.models.domain

import kotlinx.serialization.Serializable

@Serializable
public data class VirtualCurrency(
    val id: Int?,
    val code: String?,
    val title: String?,
) {
    public companion object {
        public const val DEFAULT_CURRENCY_CODE: String = "coin"
    }
}
