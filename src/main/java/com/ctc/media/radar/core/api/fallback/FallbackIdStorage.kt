/*
 * Contract for any source that supplies a fallback ID string.
 */
package com.ctc.media.radar.core.api.fallback

public interface FallbackIdStorage {
    public fun getOrCreateFallbackId(): String
}
