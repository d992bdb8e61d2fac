/*
 * Holds an advert's URL as one immutable value.
 */
package com.ctc.media.domain.features.advert.model

data class AdvertConfig(
    val advertUrl: String,
)
