package com.ctc.media.analytics.mindbox

import kotlinx.serialization.json.Json

/**
 * `Json { explicitNulls = false }` — при null-[MindboxCustomer.email] ключ `email` опускается.
 */
private val mindboxJson = Json { explicitNulls = false }

/** Строит тело операции только с покупателем; `email` опциональный. */
internal fun buildMindboxCustomerBody(
    storiesId: String?,
    email: String? = null,
): String = mindboxJson.encodeToString(
    MindboxCustomerOperationBody.serializer(),
    MindboxCustomerOperationBody(
        customer = MindboxCustomer(
            ids = StoriesIds(storiesId = storiesId.orEmpty()),
            email = email,
        ),
    ),
)

/** Строит тело операции `AddProductToList` для контента [contentId]. */
internal fun buildMindboxContentBody(
    storiesId: String?,
    contentId: String,
): String = mindboxJson.encodeToString(
    MindboxContentOperationBody.serializer(),
    MindboxContentOperationBody(
        customer = MindboxCustomer(ids = StoriesIds(storiesId = storiesId.orEmpty())),
        addProductToList = AddProductToList(
            product = MindboxProduct(ids = StoriesIds(storiesId = contentId)),
        ),
    ),
)
