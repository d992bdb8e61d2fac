/*
 * Fullscreen states; toString gives lowercase names such as "floating".
 */
package com.ctc.media.horus.models

enum class FullscreenMode {
    YES,
    NO,
    FLOATING;
    override fun toString() = name.lowercase()
}
