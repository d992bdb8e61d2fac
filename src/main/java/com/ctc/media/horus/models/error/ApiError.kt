/*
 * Serializable error payload with a message and optional code, throwable directly.
 */
package com.ctc.media.horus.models.error

import kotlinx.serialization.Serializable

@Serializable
class ApiError(override val message: String?, var code: String? = null): Throwable(message)
