/*
 * Maps a possibly null list reply to SettingsData, so a null reply, list or meta gives empty data
 * or hasNext false.
 */
@file:JvmName("SettingsDataResponseKt")

package ru.lorveren.riddler.data.models

import ru.lorveren.riddler.domain.model.Meta
import ru.lorveren.riddler.domain.model.SettingsData

fun SettingsDataResponse?.toModel(): SettingsData {
    return SettingsData(
        data = this?.data?.map { it.toModel() } ?: emptyList(),
        meta = this?.meta?.toModel() ?: Meta(hasNext = false)
    )
}
