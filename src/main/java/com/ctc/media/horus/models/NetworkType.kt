/*
 * Connection kinds, which print as lowercase names, e.g. WIFI gives "wifi".
 */
package com.ctc.media.horus.models

import java.util.Locale

enum class NetworkType {
    WIFI,
    MOBILE;

    override fun toString(): String =
        name.lowercase(Locale.ROOT)
}
