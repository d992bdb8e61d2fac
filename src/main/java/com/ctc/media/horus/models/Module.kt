/*
 * Player components, which print as lowercase names, e.g. NETWORK gives "network".
 */
package com.ctc.media.horus.models

import java.util.Locale

enum class Module {
    NETWORK,
    PLAYER,
    AD,
    ANALYTICS;

    override fun toString(): String =
        name.lowercase(Locale.ROOT)
}
