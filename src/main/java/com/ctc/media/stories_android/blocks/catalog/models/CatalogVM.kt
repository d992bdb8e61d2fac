/*
 * Pairs a catalog title with the projects listed under it.
 */
package com.ctc.media.stories_android.blocks.catalog.models

import com.ctc.media.stories_android.blocks.projects.models.ProjectVM

data class CatalogVM(
    val title: String,
    val projects: List<ProjectVM>,
)
