/*
 * Serializable account record holding an id, a type string and nested account details.
 */
package com.ctc.media.sdk.projects.models.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "attributes" is read into attributesDto.
 */
@Serializable
data class UserAccountDto(
    val id : Int,
    val type : String,
    @SerialName("attributes")
    val attributesDto : AccountDetailsDto
)
