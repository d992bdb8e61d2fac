/*
 * Hosts the advert screen fragment and turns its outcomes into one result for the caller. The view
 * model comes from DI with this bone passed as its argument. Finishing with meta, a user close and
 * a playback error all go through finishWith. The isResultDelivered flag lets only the first
 * outcome reach the callback and dismiss the screen. When the bone is orphaned, the view model is
 * cancelled first.
 */
package com.ctc.media.stories_android.features.advert

import androidx.compose.runtime.getValue

import com.ctc.media.domain.features.advert.presenter.AdvertShowResult
import com.ctc.media.sdk.advert.models.AdvertDisplayConfig

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import pro.sollarex.bones.Phalanx
import pro.sollarex.bones.extensions.dismiss

import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta

/**
 * Реализует показ рекламы
 */
class AdvertScreenBone(
    val advertConfig: AdvertDisplayConfig,
    override val di: DI,
    private val onAdvertWasFinished: (AdvertShowResult) -> Unit,
    val streamingSessionId: String? = null,
) : Phalanx(), DIAware {

    override val seed = { AdvertScreeFragment() }
    val vm by instance<AdvertScreenBone, AdvertScreenViewModel>(arg = this)
    val state by vm.viewState

    private var advertAmount = NOT_SHOWING_ADVERT_AMOUNT
    private var isResultDelivered = false

    /**
     * Событие когда рекламные ролики закончены
     *  */
    fun advertWasFinishedWithAdMeta(adMeta: AdMeta) {
        // NoBannerMeta becomes NoBanner, and any other AdMeta counts as Watched.
        finishWith(if (adMeta is NoBannerMeta) AdvertShowResult.NoBanner else AdvertShowResult.Watched)
    }

    /**
     * Событие - закрытие юзером
     * */
    fun advertWasClosedByUser() {
        finishWith(AdvertShowResult.ClosedByUser)
    }

    /**
     * Событие - возникала ошибка в процессе проигрывания
     */
    fun onPlaybackError() {
        finishWith(AdvertShowResult.PlaybackError)
    }

    /**
     * A second outcome, such as a close after a playback error, returns early, so the callback and
     * dismiss run once at most.
     */
    private fun finishWith(result: AdvertShowResult) {
        if (!deliverResult(result)) {
            return
        }

        this.dismiss()
    }

    /**
     * Returns false when a result was already delivered, so the caller skips dismissing.
     */
    private fun deliverResult(result: AdvertShowResult): Boolean {
        if (isResultDelivered) {
            return false
        }
        // The flag is set before the callback runs, so an outcome raised from inside the callback
        // is ignored.
        isResultDelivered = true
        onAdvertWasFinished.invoke(result)

        return true
    }

    override fun onOrphaned() {
        // Cancels the view model before the base class handles orphaning.
        vm.cancel()
        super.onOrphaned()
    }

    companion object {
        private const val NOT_SHOWING_ADVERT_AMOUNT = -1
    }
}
