/*
 * Serializable pairing of a user id with its UserAuthAttributes, read and written through
 * kotlinx.serialization.
 */
package com.ctc.media.sdk.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class UserAuth(val id: String, val attributes: UserAuthAttributes)
