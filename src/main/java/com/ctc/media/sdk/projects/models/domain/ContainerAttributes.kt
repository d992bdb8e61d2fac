/*
 * Describes a container's kind, screen, title, order and active flag; SerialName maps the
 * snake_case keys.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContainerAttributes(
    val description: String,
    val type: ContainerType,
    @SerialName("screen_id")
    val screenId: Int,
    val title: String,
    @SerialName("order_position")
    val orderPosition: Int,
    @SerialName("is_active")
    val isActive: Boolean,
    val endpoint: ContainerEndpoint? = null,
)
