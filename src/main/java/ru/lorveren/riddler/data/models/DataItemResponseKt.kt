/*
 * Maps a response item to the domain DataItem, turning each null string into an empty one.
 */
@file:JvmName("DataItemResponseKt")

package ru.lorveren.riddler.data.models

import ru.lorveren.riddler.domain.model.DataItem
import ru.lorveren.riddler.domain.model.ValueType

fun DataItemResponse.toModel(): DataItem {
    return DataItem(
        platform = platform.orEmpty(),
        name = name.orEmpty(),
        value = value.orEmpty(),
        valueType = valueType?.let { ValueType.byValue(it) } ?: ValueType.UNKNOWN,
        description = description.orEmpty()
    )
}
