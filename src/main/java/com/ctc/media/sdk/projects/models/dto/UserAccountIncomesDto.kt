/*
 * Serializable income record whose id and type accept JSON null.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserAccountIncomesDto(
    val id : Int?,
    val type : String?,
    val attributes : IncomesDetailsDto
)
