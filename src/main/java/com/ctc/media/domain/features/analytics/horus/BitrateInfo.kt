package com.ctc.media.domain.features.analytics.horus

class BitrateInfo(val audio: Int = 0, val video: Int = 0) {
    /**
     * Sum of both tracks, e.g. audio 128 and video 2000 give 2128.
     */
    val total: Int = audio + video
    /**
     * True only when both tracks are known; a zero on either side leaves it false.
     */
    val calculated: Boolean = audio != 0 && video != 0

    // A calculated instance is copied by starting over from an empty one
    fun copy(audio: Int = this.audio, video: Int = this.video): BitrateInfo =
        if (calculated) BitrateInfo().copy(audio, video) else BitrateInfo(audio, video)
}
