/*
 * Serializable wrapper around one token string, which the tracking context provider unwraps.
 */
package com.ctc.media.sdk.advert.models

import kotlinx.serialization.Serializable

@Serializable
data class AdvertToken(
    val token: String
)
