package com.ctc.media.data.domain.user.operations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dto ресурса операций по счету пользователя
 * */
@Serializable
data class UserAccountOperationsDto(

    /**
     * ID Операции
     * */
    @SerialName("id")
    val id: Int?,

    /**
     * Тип Операции
     * */
    @SerialName("type")
    val type: String?,

    /**
     * Содержимое Операции
     * */
    @SerialName("attributes")
    val attributes: OperationsDetailsDto?

)
