/*
 * Gson model of one setting item, with every field nullable so that a key missing from the JSON
 * leaves its field null.
 */
package ru.lorveren.riddler.data.models

import com.google.gson.annotations.SerializedName

data class DataItemResponse(
    @SerializedName("platform")
    val platform: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("valueType")
    val valueType: String?,

    @SerializedName("description")
    val description: String?
)
