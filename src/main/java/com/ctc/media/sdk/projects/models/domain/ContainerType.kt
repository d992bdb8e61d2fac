/*
 * Kinds of project container, read and written as their constant names; an unknown name reads back
 * as UNDEFINED.
 */
package com.ctc.media.sdk.projects.models.domain

import kotlinx.serialization.Serializable

@Serializable(with = ContainerTypeSerializer::class)
enum class ContainerType {
    UNDEFINED, MAIN_SLIDER, PROJECT_SET, INDIVIDUAL_SELECTION
}
