package com.ctc.media.analytics.mindbox

import kotlinx.serialization.Serializable

/**
 * Идентификация покупателя в теле операций Mindbox.
 *
 * Поле [email] опционально и исключается из JSON, если `null` (`explicitNulls = false`).
 */
@Serializable
internal data class MindboxCustomer(
    val ids: StoriesIds,
    val email: String? = null,
)
