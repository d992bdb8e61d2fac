/*
 * Detected hack kinds; toString gives lowercase names such as "root".
 */
package com.ctc.media.horus.models

/**
 * Detected hack type
 */
enum class Hacks {
    ADBLOCK,
    ROOT,
    JAILBREAK;
    override fun toString() = name.lowercase()
}
