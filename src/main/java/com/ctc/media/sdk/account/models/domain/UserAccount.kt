/*
 * Wraps an account's id and type around its nested AccountDetails attributes for serialization.
 */
package com.ctc.media.sdk.account.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class UserAccount(
    val id: Int,
    val type: String,
    val attributes: AccountDetails,
)
