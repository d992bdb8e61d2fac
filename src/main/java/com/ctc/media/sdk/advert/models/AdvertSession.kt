/*
 * Pairs a display configuration with a tracking context as one session value.
 */
package com.ctc.media.sdk.advert.models

data class AdvertSession(
    val displayConfig: AdvertDisplayConfig,
    val trackingContext: AdvertTrackingContext,
)
