/*
 * Groups several ApiError details. The localized message joins their non-null messages, one per
 * line.
 */
package com.ctc.media.domain.core.errors

class ApiErrors(
    title: String? = "",
    var code: String? = "",
    val details: List<ApiError>
) : Exception(
    title,
) {
    override fun getLocalizedMessage(): String =
        details.mapNotNull { it.message }.joinToString(separator = "\n")
}
