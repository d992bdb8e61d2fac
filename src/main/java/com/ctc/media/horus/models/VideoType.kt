/*
 * Content kinds, which print lowercase, e.g. VIDEO gives "video", for the video_type field.
 */
package com.ctc.media.horus.models

import java.util.Locale

enum class VideoType {
    VIDEO,
    AD;

    override fun toString(): String = name.lowercase(Locale.ROOT)
}
