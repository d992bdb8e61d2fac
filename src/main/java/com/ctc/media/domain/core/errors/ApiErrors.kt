package com.ctc.media.domain.core.errors

class ApiErrors(
    title: String? = "",
    var code: String? = "",
    val details: List<ApiError>
) : Exception(
    title,
) {
    override val localizedMessage: String
        get() = details.mapNotNull { it.message }.joinToString(separator = "\n")
}
