package com.ctc.media.analytics;

public final class R {
    private R() {
    }
}
