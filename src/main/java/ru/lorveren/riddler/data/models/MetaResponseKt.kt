/*
 * Maps paging metadata to Meta, treating a missing hasNext as false.
 */
@file:JvmName("MetaResponseKt")

package ru.lorveren.riddler.data.models

import ru.lorveren.riddler.domain.model.Meta

fun MetaResponse.toModel(): Meta {
    return Meta(hasNext = hasNext ?: false)
}
