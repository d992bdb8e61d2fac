/*
 * Serializable container record that exposes its attributes' type directly as containerType.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable
data class Container(
    val id: Int,
    val type: String,
    val attributes: ContainerAttributes
) {
    val containerType = attributes.type
}
