/*
 * Contract for a playable ad view that exposes prepare, play, metadata and release, with listeners
 * registered through a multicast delegate.
 */
package ru.lorveren.interfaces

import ru.lorveren.core.MulticastDelegate
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.models.RollType

interface AdView {
    val multicast: MulticastDelegate<AdViewListener>

    fun prepare(
        data: Any?,
        rollType: RollType?,
        adSettings: AdSettings
    )

    suspend fun play()

    suspend fun getMeta(): AdMeta

    fun release()
}
