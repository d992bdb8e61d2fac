/*
 * Serializable account record whose JSON "attributes" object is decoded into attributesDto.
 */
package com.ctc.media.data.domain.user.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAccountDto(
    val id: Int,
    val type: String,
    @SerialName("attributes")
    val attributesDto: AccountDetailsDto
)
