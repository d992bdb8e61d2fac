/*
 * Pairs a season's integer id with its SeasonDetails, in the same id-plus-attributes shape as
 * Project.
 */
package com.ctc.media.sdk.projects.models.domain

data class Season(
    val id: Int,
    val attributes: SeasonDetails
)
