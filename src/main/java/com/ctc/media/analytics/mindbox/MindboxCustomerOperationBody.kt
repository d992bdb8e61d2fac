package com.ctc.media.analytics.mindbox

import kotlinx.serialization.Serializable

/**
 * Тело операции Mindbox, идентифицирующее только покупателя.
 */
@Serializable
internal data class MindboxCustomerOperationBody(
    val customer: MindboxCustomer,
)
