/*
 * Analytics event names; toString gives lowercase text, e.g. "custom_event".
 */
package com.ctc.media.horus.models

enum class HorusEventName {
    VIDEO_ERROR,
    USER_ERROR,
    AD_ERROR,
    CUSTOM_EVENT;

    override fun toString() = name.lowercase()
}
