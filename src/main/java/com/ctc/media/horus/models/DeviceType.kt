/*
 * Device kinds; toString gives lowercase names: "android" or "androidtv".
 */
package com.ctc.media.horus.models

enum class DeviceType {
    ANDROID, ANDROIDTV;

    override fun toString() = name.lowercase()
}
