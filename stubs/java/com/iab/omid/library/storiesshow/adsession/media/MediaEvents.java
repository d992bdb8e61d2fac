/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow.adsession.media;

import com.iab.omid.library.storiesshow.adsession.AdSession;

public final class MediaEvents {
    private MediaEvents() {
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        // Checks nothing; the OM SDK rejects a session whose media events owner is not NATIVE.
        return new MediaEvents();
    }

    public void start(float duration, float mediaPlayerVolume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void complete() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void skipped() {
    }

    public void bufferStart() {
    }

    public void bufferFinish() {
    }

    public void volumeChange(float mediaPlayerVolume) {
    }

    public void adUserInteraction(InteractionType interactionType) {
    }
}
