/*
 * Pairs two counts of adverts: a limit and how many were watched.
 */
package com.ctc.media.domain.features.advert.model

data class UserAdvertInfo(
    val limit: Int,
    val watched: Int
)
