package com.ctc.media.radar.core;

public final class R {
    private R() {
    }
}
