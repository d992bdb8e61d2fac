/*
 * Serializable wrapper that kotlinx.serialization encodes as an object with a single "product"
 * field.
 */
package com.ctc.media.analytics.mindbox

import kotlinx.serialization.Serializable

@Serializable
internal data class AddProductToList(
    val product: MindboxProduct
)
