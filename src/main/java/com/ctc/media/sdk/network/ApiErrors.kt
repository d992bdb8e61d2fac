/*
 * Carries decoded API errors as one exception, titled by the first error's title.
 */
package com.ctc.media.sdk.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrors(val errors: List<ApiError>) : Exception(errors.first().title) {

    /**
     * Errors without a localized message are skipped.
     */
    override fun getLocalizedMessage(): String = errors.mapNotNull { it.localizedMessage }.joinToString("\n")
}
