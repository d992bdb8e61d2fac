/*
 * Maps each fallback policy to a storage: a new UUID on every call, one UUID per process, or one
 * UUID saved in shared preferences.
 */
package com.ctc.media.radar.core.api.fallback

import android.content.Context
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy

public object FallbackStorageFactory {
    public fun makeFallbackIdStorage(
        context: Context,
        policy: FallbackIdPolicy,
    ): FallbackIdStorage = when (policy) {
        FallbackIdPolicy.RANDOM -> RandomFallbackIdStorage
        FallbackIdPolicy.SESSION -> SessionFallbackIdStorage
        // Only this policy uses the context, and it builds a new instance on each call.
        FallbackIdPolicy.PERSISTENT -> PersistentFallbackIdStorage(context)
    }
}
