/*
 * Wraps a single story identifier for kotlinx serialization.
 */
package com.ctc.media.analytics.mindbox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoriesIds(
    @SerialName("StoriesId")
    val storiesId: String
)
