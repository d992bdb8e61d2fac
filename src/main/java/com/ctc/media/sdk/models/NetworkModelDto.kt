/*
 * Wraps a serializable payload of type T with nullable MetaDto paging data, covariant in T.
 */
package com.ctc.media.sdk.models

import kotlinx.serialization.Serializable

@Serializable
data class NetworkModelDto<out T>(
    val data: T,
    val meta: MetaDto?,
)
