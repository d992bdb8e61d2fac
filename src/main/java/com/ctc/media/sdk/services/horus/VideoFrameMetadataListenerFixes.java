/*
 * Redeclares the media3 frame-metadata callback, so implementers get each video frame's timestamps
 * and formats just before it renders.
 */
package com.ctc.media.sdk.services.horus;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public interface VideoFrameMetadataListenerFixes extends VideoFrameMetadataListener {
    /**
     * Presentation time is in microseconds and release time in nanoseconds, so convert the units
     * before comparing them.
     */
    @Override
    void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
