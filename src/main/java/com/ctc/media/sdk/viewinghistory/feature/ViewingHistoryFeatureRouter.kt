/*
 * Declares the outward navigation hooks: open a project at a track, or show an error dialog that
 * gets a repeat callback.
 */
package com.ctc.media.sdk.viewinghistory.feature

public interface ViewingHistoryFeatureRouter {
    public fun openProject(projectId: Int, trackId: Int)

    public fun presentErrorDialog(onRepeat: () -> Unit)

    public companion object {
        // No-op fallback: both calls do nothing, so onRepeat is never run.
        public val DEFAULT: ViewingHistoryFeatureRouter = object : ViewingHistoryFeatureRouter {
            override fun openProject(projectId: Int, trackId: Int) { }

            override fun presentErrorDialog(onRepeat: () -> Unit) { }
        }
    }
}
