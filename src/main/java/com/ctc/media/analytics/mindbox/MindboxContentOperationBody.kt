package com.ctc.media.analytics.mindbox

import kotlinx.serialization.Serializable

/**
 * Тело операции Mindbox с добавлением продукта в список.
 */
@Serializable
internal data class MindboxContentOperationBody(
    val customer: MindboxCustomer,
    val addProductToList: AddProductToList,
)
