/*
 * Gson model of a reply that wraps a single setting item under data.
 */
package ru.lorveren.riddler.data.models

import com.google.gson.annotations.SerializedName

data class SettingDataResponse(
    @SerializedName("data")
    val data: DataItemResponse?
)
