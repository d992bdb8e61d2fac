package com.ctc.media.horus;

public final class R {
    private R() {
    }
}
