/*
 * Builds relative API paths for projects, seasons, tracks and main screen containers, all under
 * private/v1. A given child id selects the single-item path; otherwise the parent's collection
 * path is used. For example, seasonPath(3, null) gives private/v1/projects/3/seasons, and
 * seasonPath(3, 7) gives private/v1/seasons/7.
 */
package com.ctc.media.data.core.network

internal object HttpRoutes {
    val baseUrl: String =
        "https://api.dev.example/api/"

    /**
     * [Project]
     */
    fun projectPath(
        projectID: Int? = null
    ): String {
        return if (projectID != null) "private/v1/projects/$projectID" else "private/v1/projects"
    }

    /**
     * [Season]
     */
    fun seasonPath(
        projectID: Int,
        seasonID: Int?
    ): String {
        return if (seasonID != null) {
            "private/v1/seasons/$seasonID"
        } else {
            "private/v1/projects/$projectID/seasons"
        }
    }

    /**
     * [Track]
     */
    fun tracksPath(
        seasonID: Int,
        trackID: Int?
    ): String {
        // When trackID is given, seasonID plays no part in the path.
        return if (trackID != null) {
            "private/v1/tracks/$trackID"
        } else {
            "private/v1/seasons/$seasonID/tracks"
        }
    }


    fun mainScreenContainerPath(): String {
        return "private/v1/screen/MAIN/containers"
    }

}
