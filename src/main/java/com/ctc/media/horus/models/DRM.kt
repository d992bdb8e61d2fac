/*
 * DRM kinds; toString gives the lowercase name, e.g. "widevine".
 */
package com.ctc.media.horus.models

/**
 * DRM type
 */
enum class DRM {
    NO_DRM,
    FAIRPLAY,
    WIDEVINE,
    PLAYREADY;
    override fun toString() = name.lowercase()
}
