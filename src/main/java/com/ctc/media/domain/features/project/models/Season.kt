/*
 * Pairs a season's integer id with its descriptive attributes record.
 */
package com.ctc.media.domain.features.project.models

data class Season(
    val id: Int,
    val attributes: SeasonDetails
)
