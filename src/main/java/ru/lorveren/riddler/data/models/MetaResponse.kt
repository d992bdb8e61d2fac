/*
 * Gson model of the paging metadata, where hasNext is null when its key is absent.
 */
package ru.lorveren.riddler.data.models

import com.google.gson.annotations.SerializedName

data class MetaResponse(
    @SerializedName("hasNext")
    val hasNext: Boolean?
)
