/*
 * Fills the cancellation screen state from the user's profile and turns the screen's two button
 * events into server calls and screen dismissals. On creation it loads the profile once and copies
 * the subscription's id, duration and end date into state, with the date formatted as day and
 * month name in Russian. For each event it finds the nearest Spine, starting from this screen's
 * bone and then its parents, and dismisses that Spine's vertebrae. Restore also sends a
 * subscription change for the event's id, while accept only dismisses.
 */
package com.ctc.media.stories_android.features.subscription.cancellation

import androidx.lifecycle.viewModelScope
import com.ctc.media.domain.CoroutineResult
import com.ctc.media.domain.features.feed.interactor.ProfileInteractor
import com.ctc.media.domain.interfaces.SubscribeRepository
import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo
import com.ctc.media.sdk.mvi.MviViewModel
import com.ctc.media.stories_android.features.subscription.benefits.BenefitsScreenBone
import java.util.Locale
import kotlinx.coroutines.launch
import pro.sollarex.bones.Bone
import pro.sollarex.bones.Spine
import pro.sollarex.bones.extensions.dismiss

class CancellationViewModel(
    private val profileInteractor: ProfileInteractor,
    private val subscribeRepository: SubscribeRepository,
    private val params: ViewModelParams
) : MviViewModel<CancellationScreenContract.Event, CancellationScreenContract.State, Nothing>() {

    data class ViewModelParams(
        val screenBone: CancellationScreenBone,
        val subscriptionInfo: SubscriptionBenefitInfo
    )

    override fun setInitialState(): CancellationScreenContract.State = CancellationScreenContract.State()

    // The load runs once the constructor has set the fields: the base class asks for the
    // initial state before that.
    init {
        viewModelScope.launch {
            val res = profileInteractor.getProfile()
            if (res is CoroutineResult.Success) {
                // If loading fails or the profile has no subscription, the state keeps its initial
                // values.
                res.value.subscription?.also { subscription ->
                    setState { copy(
                        id = subscription.id,
                        duration = subscription.duration,
                        endAt = subscription.endAt.toString("d MMMM", Locale("ru"))
                    ) }
                }
            }
        }
    }

    override fun handleEvents(event: CancellationScreenContract.Event) {
        // This screen's own bone comes first, so if it is itself a Spine it is picked before any
        // parent.
        val bones = with(params.screenBone) { listOf(this) + parents }
        val holder: Bone? = bones.firstOrNull { bone ->
            bone is Spine
        }
        // This is null when no Spine is found, and then neither event dismisses anything.
        val parents: Array<Bone>? = (holder as Spine?)?.vertebrae
        when (event) {
            is CancellationScreenContract.Event.OnRestoreClick -> {
                viewModelScope.launch {
                    // runCatching drops any failure of the request. Because launch returns at
                    // once, the dismissals below run without waiting for the request to finish.
                    runCatching {
                        subscribeRepository.sendSubscriptionChanges(event.id, true)
                    }
                }
                // Keep the benefits screen open, close everything else in the spine
                parents?.forEach { boneIt ->
                    if (boneIt !is BenefitsScreenBone) boneIt.dismiss()
                }
            }
            CancellationScreenContract.Event.OnAcceptClick -> {
                // Unlike restore, this also dismisses a benefits screen.
                parents?.forEach { item: Bone -> item.dismiss() }
            }
        }
    }
}
