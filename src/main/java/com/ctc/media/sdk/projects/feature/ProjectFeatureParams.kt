/*
 * Groups a project id, a track id and two boolean feature flags.
 */
package com.ctc.media.sdk.projects.feature

data class ProjectFeatureParams(
    val projectId: Int,
    val trackId: Int,
    val isOpenEpisodes: Boolean,
    val canUseHistory: Boolean,
)
