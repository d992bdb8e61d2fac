/*
 * Wraps one income record: an optional id and type plus its details.
 */
package com.ctc.media.domain.features.user.incomes.models

data class UserAccountIncomes(
    val id: Int?,
    val type: String?,
    val attributes: IncomesDetails,
)
