/*
 * Serializable currency record whose id, code and title all accept null.
 */
package com.ctc.media.domain.features.user.account.models

import kotlinx.serialization.Serializable

@Serializable
data class VirtualCurrency(
    val id: Int?,
    val code: String?,
    val title: String?,
) {
    companion object {
        /**
         * Compile-time constant naming a default currency code.
         */
        const val DEFAULT_CURRENCY_CODE = "coins"
    }
}
