/*
 * Serializable account record: numeric id, type string and nested AccountDetails attributes.
 */
package com.ctc.media.domain.features.user.account.models

import kotlinx.serialization.Serializable

@Serializable
data class UserAccount(
    val id: Int,
    val type: String,
    val attributes: AccountDetails
)
