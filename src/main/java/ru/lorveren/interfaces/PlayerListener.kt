/*
 * Callbacks for the content player's start, pause, resume and end, plus its position in seconds.
 */
package ru.lorveren.interfaces

/** What the content player tells the ad controller. */
interface PlayerListener {
    fun playerWillStartPlaying()

    fun playerWillPause()

    fun playerWillContinue()

    fun playerDidEndPlaying()

    /** [timeFromStart] is the content position, in seconds. */
    fun playerPlayed(timeFromStart: Double)
}
