/*
 * Hands a closure from an old activity to its recreated successor through a process-wide map,
 * keyed by a random pin written to the saved state.
 */
package pro.sollarex.bones.statesstore

import android.os.Bundle
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps an activity's bone tree in memory while the activity is recreated (a configuration
 * change): [emergencyPin] marks the saved state, [saveBones] leaves the tree under that mark when
 * the old activity is destroyed, and [emergencyLoad] hands it to the new one.
 */
interface EmergencyPersisterInterface<T> {
    /** True when the tree was restored into [target]. */
    fun emergencyLoad(savedInstanceState: Bundle?, target: T): Boolean

    fun emergencyPin(outState: Bundle)

    /** The activity is back in the foreground: nothing is to be handed over. */
    fun emergencyUnpin()

    /** [block] gives the tree to the next activity; kept only while pinned. */
    fun saveBones(block: (T) -> Unit)
}

class EmergencyPersister<T> : EmergencyPersisterInterface<T> {

    private var pin: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun emergencyLoad(savedInstanceState: Bundle?, target: T): Boolean {
        // Removing the entry means a handover runs only once. When the bundle has no pin, or
        // nothing is stored under it, this returns false.
        val restore = savedInstanceState?.getString(PIN_KEY)?.let(handovers::remove) ?: return false
        (restore as (T) -> Unit)(target)
        return true
    }

    override fun emergencyPin(outState: Bundle) {
        // Repeated saves reuse the same pin until it is cleared.
        val key = pin ?: UUID.randomUUID().toString().also { pin = it }
        outState.putString(PIN_KEY, key)
    }

    override fun emergencyUnpin() {
        pin = null
    }

    override fun saveBones(block: (T) -> Unit) {
        // The block is stored only if a pin is set and was not undone by emergencyUnpin; the pin
        // is cleared either way.
        pin?.let { handovers[it] = block }
        pin = null
    }

    private companion object {
        const val PIN_KEY = "pro.sollarex.bones.pin"
        /**
         * Shared by every instance, so the new activity's persister finds what the old one left.
         */
        val handovers = ConcurrentHashMap<String, Any>()
    }
}
