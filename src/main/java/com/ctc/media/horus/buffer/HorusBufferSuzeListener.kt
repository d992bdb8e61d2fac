/*
 * Callback the event buffer invokes after it stores an event.
 */
package com.ctc.media.horus.buffer

internal interface HorusBufferSuzeListener {
    fun sizeOverflow()
}
