@file:JvmName("LinkFactoryKt")

package com.ctc.media.domain

/**
 * For ids 7 and 3 the recipe builds "/projects/7/tracks/3", which a factory trims to
 * "projects/7/tracks/3".
 */
fun LinkFactory.projectShareLink(projectId: String, trackId: String) =
    createLink {
        appendPath(LinkConst.PROJECTS_PATH)
            .appendPath(projectId)
            .appendPath(LinkConst.TRACKS_PATH)
            .appendPath(trackId)
    }

/**
 * Sets the project marker as the authority rather than a path segment, and converts the Int id to
 * a query value.
 */
fun LinkFactory.projectLink(projectId: Int) = createLink {
    authority(LinkConst.PROJECT_PATH)
        .appendQueryParameter(LinkConst.PROJECT_ID_KEY, projectId.toString())
}

fun LinkFactory.trackLink(projectId: String, trackId: String) = createLink {
    appendPath(LinkConst.PROJECT_PATH)
        .appendQueryParameter(LinkConst.PROJECT_ID_KEY, projectId)
        .appendQueryParameter(LinkConst.TRACK_ID_KEY, trackId)
}

/**
 * Same recipe as trackLink, with is_open_episodes=true added.
 */
fun LinkFactory.episodesLink(
    projectId: String, trackId: String
) = createLink {
    appendPath(LinkConst.PROJECT_PATH)
        .appendQueryParameter(LinkConst.PROJECT_ID_KEY, projectId)
        .appendQueryParameter(LinkConst.TRACK_ID_KEY, trackId)
        .appendQueryParameter(LinkConst.IS_OPEN_EPISODES_KEY, true.toString())
}
