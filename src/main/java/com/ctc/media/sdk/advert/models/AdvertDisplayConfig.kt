/*
 * Holds the advert URL as the display configuration.
 */
package com.ctc.media.sdk.advert.models

data class AdvertDisplayConfig(
    val advertUrl: String,
)
