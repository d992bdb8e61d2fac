package com.ctc.media.sdk.network

import kotlinx.serialization.Serializable

/**
 * Decodable error body that can also be thrown; details becomes the exception message.
 */
@Serializable
data class ApiError(
    val status: String?,
    val title: String,
    val details: String?,
    val code: Int?
) : Throwable(details) {
    override fun toString(): String {
        return "${super.toString()}($title)"
    }
}
