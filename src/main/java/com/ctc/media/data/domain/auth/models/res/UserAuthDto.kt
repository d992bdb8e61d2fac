/*
 * Pairs an id with attributes that nest the token pair, and both JSON keys are required.
 */
package com.ctc.media.data.domain.auth.models.res

import kotlinx.serialization.Serializable

@Serializable
internal data class UserAuthDto(
    val id: String,
    val attributes: UserAuthAttributesDto,
)
