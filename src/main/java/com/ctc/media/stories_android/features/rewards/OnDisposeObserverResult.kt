/*
 * Removes the lifecycle observer from its owner when the Compose DisposableEffect that returns
 * this result leaves composition.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnDisposeObserverResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
