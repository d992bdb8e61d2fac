/*
 * Fixed deep-link scheme, path segments and query-parameter names shared by the link-building
 * helpers.
 */
package com.ctc.media.domain

object LinkConst {

    const val DEEPLINK_SCHEME = "stories"

    const val PROJECTS_PATH = "projects"

    const val PROJECT_PATH = "project"

    const val PROJECT_ID_KEY = "projectId"

    const val TRACKS_PATH = "tracks"

    const val TRACK_ID_KEY = "track_id"

    const val IS_OPEN_EPISODES_KEY = "is_open_episodes"

}
