/*
 * Keeps one random UUID in memory for the life of the process and creates it lazily on first
 * request.
 */
package com.ctc.media.radar.core.api.fallback

import java.util.UUID

public object SessionFallbackIdStorage : FallbackIdStorage {
    @Volatile
    private var fallbackId: String? = null

    override fun getOrCreateFallbackId(): String {
        fallbackId?.let { return it }

        return synchronized(this) {
            // The second null check under the lock stops two racing threads from creating
            // different IDs.
            fallbackId ?: UUID.randomUUID()
                .toString()
                .also {
                    fallbackId = it
                }
        }
    }
}
