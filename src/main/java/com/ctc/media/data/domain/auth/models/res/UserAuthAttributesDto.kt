/*
 * Wraps the token pair under the JSON key authorizations, which must be present.
 */
package com.ctc.media.data.domain.auth.models.res

import kotlinx.serialization.Serializable

@Serializable
internal data class UserAuthAttributesDto(
    val authorizations: AuthTokensDto,
)
