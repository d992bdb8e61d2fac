/*
 * Returns a random UUID saved in private shared preferences, so the same ID is kept across app
 * restarts; the first call generates it and stores it.
 */
package com.ctc.media.radar.core.api.fallback

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

public class PersistentFallbackIdStorage(context: Context) : FallbackIdStorage {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override fun getOrCreateFallbackId(): String {
        val savedFallbackId = sharedPreferences.getString(KEY, null)
        // A null result means nothing has been saved yet; otherwise the saved value is returned
        // unchanged.
        if (savedFallbackId != null) return savedFallbackId

        val newFallbackId = makeNewFallbackId()
        // The core-ktx edit helper applies asynchronously by default, so the new ID is returned
        // before the write has necessarily reached disk.
        sharedPreferences.edit {
            putString(KEY, newFallbackId)
        }
        return newFallbackId
    }

    private fun makeNewFallbackId(): String = UUID.randomUUID().toString()

    public companion object {
        private const val SP_NAME = "fallback_shared_preferences"
        private const val KEY = "fallback_id_key"
    }
}
