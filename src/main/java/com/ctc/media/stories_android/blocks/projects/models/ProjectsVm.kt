/*
 * Pairs a title and optional deep link with a paged flow of project models.
 */
package com.ctc.media.stories_android.blocks.projects.models

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class ProjectsVm(val title: String, val projects: Flow<PagingData<ProjectVM>>, val deepLink: String?)
