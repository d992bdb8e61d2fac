/*
 * Returns a fresh random UUID on every call and keeps nothing between calls.
 */
package com.ctc.media.radar.core.api.fallback

import java.util.UUID

internal object RandomFallbackIdStorage : FallbackIdStorage {
    override fun getOrCreateFallbackId(): String = UUID.randomUUID().toString()
}
