package com.ctc.media.sdk.services.horus

class BitrateInfo(val audio: Int = 0, val video: Int = 0) {
    val total = audio + video

    /**
     * True only when both parts are non-zero; audio 128 with video 0 is not calculated.
     */
    val calculated = audio != 0 && video != 0

    // An already calculated instance is copied through a fresh empty one
    fun copy(audio: Int = this.audio, video: Int = this.video): BitrateInfo {
        // Recursion stops after one step, since an empty instance is never calculated.
        return if (calculated) {
            BitrateInfo().copy(audio, video)
        } else {
            BitrateInfo(audio, video)
        }
    }
}
