/*
 * Maps a single-setting reply to SettingData and always produces a DataItem, even when data is
 * null.
 */
@file:JvmName("SettingDataResponseKt")

package ru.lorveren.riddler.data.models

import ru.lorveren.riddler.domain.model.DataItem
import ru.lorveren.riddler.domain.model.SettingData
import ru.lorveren.riddler.domain.model.ValueType

fun SettingDataResponse.toModel(): SettingData {
    return SettingData(
        data = DataItem(
            platform = data?.platform.orEmpty(),
            name = data?.name.orEmpty(),
            value = data?.value.orEmpty(),
            valueType = data?.valueType?.let { ValueType.byValue(it) } ?: ValueType.UNKNOWN,
            description = data?.description.orEmpty()
        )
    )
}
