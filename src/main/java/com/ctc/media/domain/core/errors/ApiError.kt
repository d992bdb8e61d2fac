/*
 * A serializable API error with an optional message and code that can be thrown directly.
 */
package com.ctc.media.domain.core.errors

import kotlinx.serialization.Serializable

@Serializable
class ApiError(
    override val message: String?,
    var code: String? = null
) : Throwable(message)
