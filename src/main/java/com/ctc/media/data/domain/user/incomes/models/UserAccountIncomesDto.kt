/*
 * Wraps an income record: id and type accept null, but attributes cannot.
 */
package com.ctc.media.data.domain.user.incomes.models

import kotlinx.serialization.Serializable

@Serializable
data class UserAccountIncomesDto(
    val id: Int?,
    val type: String?,
    val attributes: IncomesDetailsDto
)
