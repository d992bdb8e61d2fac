/*
 * These are time-driven actions that a player polls with its current position, keeping each one
 * until process returns false. Once fires on the first tick at or past its time, even after a
 * jump. OncePrecise fires only inside its window, and Any never expires. UserPlayerActions lists
 * the controls a playing ad gives the user.
 */
package ru.lorveren.ctc_android_adsdk.view

/** Something to do as playback reaches a time; the player keeps it while [process] is true. */
interface TrackAction {
    fun process(currentTimeInSeconds: Double): Boolean
}

/** Runs [action] once, when playback reaches [time] seconds. */
class Once(private val time: Double, private val action: () -> Unit) : TrackAction {
    override fun process(currentTimeInSeconds: Double): Boolean {
        // A time of 10.0 stays pending at 9.9. A first tick at 15.0 still runs the action once and
        // then drops it.
        if (currentTimeInSeconds < time) return true
        action()
        return false
    }
}

/**
 * Runs [action] once, when playback is within [precision] seconds after [time]; playback that
 * jumps past that window drops it unrun.
 */
class OncePrecise(private val time: Double, private val precision: Double, private val action: () -> Unit) : TrackAction {
    override fun process(currentTimeInSeconds: Double): Boolean {
        if (currentTimeInSeconds < time) return true
        // With time 10.0 and precision 0.5, a tick at 10.3 runs the action, while a first tick at
        // 12.0 drops it unrun.
        if (currentTimeInSeconds < time + precision) action()
        return false
    }
}

/**
 * Runs [action] with every playback time. It shares its name with kotlin.Any, so files of this
 * package name that one in full.
 */
class Any(private val action: (Double) -> Unit) : TrackAction {
    override fun process(currentTimeInSeconds: Double): Boolean {
        action(currentTimeInSeconds)
        return true
    }
}

/** What the user can do with a playing ad. */
interface UserPlayerActions {
    var isActive: Boolean

    fun resume()

    fun pause()

    fun goto(goTocontext: ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext)

    fun close()

    fun skip()

    fun reset()
}
