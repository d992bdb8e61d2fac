/*
 * Gson model of a settings list reply, holding the items together with their paging metadata.
 */
package ru.lorveren.riddler.data.models

import com.google.gson.annotations.SerializedName

data class SettingsDataResponse(
    @SerializedName("data")
    val data: List<DataItemResponse>?,

    @SerializedName("meta")
    val meta: MetaResponse?
)
