/*
 * Serializable wrapper that nests a StoriesIds value under the key "ids".
 */
package com.ctc.media.analytics.mindbox

import kotlinx.serialization.Serializable

@Serializable
data class MindboxProduct(
    val ids: StoriesIds
)
