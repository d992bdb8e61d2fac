/*
 * Declares an ad controller's lifecycle: initialize with the configuration, then refresh or
 * cancel.
 */
package ru.lorveren.ctc_android_adsdk

/** Plays the ad blocks of a piece of content as its player reports its progress. */
interface AdController {
    /**
     * Empty, so members can be added to AdController as extensions on its companion.
     */
    companion object

    /** Reads the ad configuration ([initData]: JSON text or bytes). */
    fun initialize(initData: Any, jsonPath: String?)

    /** Shows the current ad again, e.g. in a new container. */
    fun refresh()

    fun cancel()
}

/** Marks the SDK's API that is not meant for host apps. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class InternalAdApi
