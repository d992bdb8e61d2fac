/*
 * Two top-level string constants holding the keys projectId and trackId.
 */
package com.ctc.media.stories_android.utils

val PROJECT_ID = "projectId"

val TRACK_ID = "trackId"
