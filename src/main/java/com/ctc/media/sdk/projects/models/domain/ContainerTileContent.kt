/*
 * Wraps a ContainerElement as its attributes, under a numeric id and a string type.
 */
package com.ctc.media.sdk.projects.models.domain

data class ContainerTileContent(
    val id: Int,
    val type: String,
    val attributes: ContainerElement
)
