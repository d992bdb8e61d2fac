/*
 * Callbacks for an AdController owner; all but onAdControllerReady have defaults, and
 * shouldStartAd defaults to true.
 */
package ru.lorveren.interfaces

import ru.lorveren.ctc_android_adsdk.AdController

interface AdControllerDelegate {
    fun shouldStartAd(): Boolean = true

    fun onAdControllerReady(
        controller: AdController,
        rolls: List<Double>
    )

    fun adBlockFinished(count: Int) { }

    fun adFinished(adWasShown: Boolean) { }
}
