/*
 * Drives the screen that lists subscription products, as an MVI view model. An Init event fetches
 * the products from the repository into State.items, and GoBack pops the screen. An item click
 * builds a benefits screen for the chosen product, presents it, and then calls closeDialog. State
 * starts with an empty list and is replaced only after a successful fetch.
 */
package com.ctc.media.stories_android.features.subscription

import androidx.lifecycle.viewModelScope
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.models.domain.toSubscriptionBenefitInfo
import com.ctc.media.stories_android.core.ext.di
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.features.subscription.OpenTrackScreenContract.Event
import com.ctc.media.stories_android.features.subscription.OpenTrackScreenContract.State
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import kotlinx.coroutines.launch
import pro.sollarex.bones.extensions.goBack
import pro.sollarex.bones.extensions.present

class OpenTrackViewModel(
    private val screenBone: OpenTrackScreenBone,
    private val subscribeRepository: SubscribeRepository
) : MviViewModel<Event, State, Nothing>() {

    /**
     * Until loadData succeeds, the screen renders an empty product list.
     */
    override fun setInitialState() = State(emptyList())

    override fun handleEvents(event: Event) {
        when (event) {
            Event.Init -> loadData()
            Event.GoBack -> screenBone.goBack()
            is Event.OnItemClick -> {
                val benefits =
                    BenefitsScreenBone(
                        di = screenBone.di(),
                        subscriptionInfo = event.product.toSubscriptionBenefitInfo()
                    )
                    screenBone.present(benefits)
                // The benefits screen is presented before this screen's bone is told to close its
                // dialog.
                screenBone.closeDialog()
            }
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            subscribeRepository.getSubscribeProducts().also {
                // Any non-success result is ignored, so the list keeps its previous contents,
                // which are empty on the first load.
                if (it is CoroutineResult.Success) {
                    val v = it.value
                    setState { copy(items = v) }
                }
            }
        }
    }
}
