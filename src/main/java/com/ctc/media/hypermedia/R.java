package com.ctc.media.hypermedia;

public final class R {
    private R() {
    }
}
