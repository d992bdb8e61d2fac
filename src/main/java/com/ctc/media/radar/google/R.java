package com.ctc.media.radar.google;

public final class R {
    private R() {
    }
}
