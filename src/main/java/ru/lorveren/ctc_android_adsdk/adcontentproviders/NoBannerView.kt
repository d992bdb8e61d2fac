/*
 * Fills the ad slot when there is no banner: every AdView call returns at once.
 */
package ru.lorveren.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import ru.lorveren.core.MulticastDelegate
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.lorveren.models.RollType

/** The view of "no ad": it shows and plays nothing. */
class NoBannerView(context: Context) : View(context), AdView {
    /**
     * No member of this class invokes it, so added listeners are never called from here.
     */
    override val multicast = MulticastDelegate<AdViewListener>()

    override fun prepare(data: Any?, rollType: RollType?, adSettings: AdSettings) = Unit

    /**
     * Returns immediately and never tells listeners that the ad finished.
     */
    override suspend fun play() = Unit

    override suspend fun getMeta(): AdMeta = NoBannerMeta

    override fun release() = Unit
}
