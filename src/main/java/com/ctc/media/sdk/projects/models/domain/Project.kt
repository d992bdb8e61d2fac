/*
 * Pairs a project's integer id with its descriptive attributes in ProjectDetails.
 */
package com.ctc.media.sdk.projects.models.domain

data class Project(
    val id: Int,
    val attributes: ProjectDetails
)
