/*
 * Holds the shared log tag used for advertising id resolution messages.
 */
package com.ctc.media.radar.core.api.interfaces

const val TAG = "Radar"
