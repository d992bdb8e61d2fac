/*
 * Throwable errors for a missing season, a missing track, or no first available track.
 */
package com.ctc.media.sdk.projects.errors

sealed class ProjectError() : Throwable() {
    data object SeasonEmptyError : ProjectError()
    data object TracksEmptyError : ProjectError()
    data object FirstAvailableTrackError : ProjectError()
}
