/*
 * Exception grouping ApiError details; its localized message joins their non-null messages with
 * newlines.
 */
package com.ctc.media.horus.models.error

class ApiErrors(title: String? = "", var code: String? = "", details: List<ApiError>): Exception(title) {

    val details: List<ApiError> = details

    override fun getLocalizedMessage(): String {
        return details.mapNotNull { it.message }.joinToString("\n")
    }
}
