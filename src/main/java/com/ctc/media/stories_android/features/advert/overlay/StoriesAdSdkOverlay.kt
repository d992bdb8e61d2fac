/*
 * Turns the ad SDK's overlay callbacks into Compose UI state. Each callback replaces one field of
 * a single AdSdkOverlayState by copying it. The ComposeView then recomposes AdSdkOverlayComponent
 * whenever that state object is reassigned. Callbacks can arrive in any order, and any field not
 * yet set keeps its default.
 */
package com.ctc.media.stories_android.features.advert.overlay

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.ctc.media.stories_android.core.ext.dropRedundantQuotes
import com.ctc.media.stories_android.features.advert.overlay.components.AdSdkOverlayComponent
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.models.AdTuneModel

class StoriesAdSdkOverlay(context: Context) : VastViewOverlay {

    /**
     * Reading overlayState.value inside setContent subscribes the composition, so every assignment
     * below redraws the overlay.
     */
    private val overlayState = mutableStateOf(AdSdkOverlayState())

    override val view: View = ComposeView(context).apply {
        setContent {
            AdSdkOverlayComponent(state = overlayState.value, modifier = Modifier.fillMaxSize())
        }
    }

    override fun adLinkText(linkText: String?) {
        overlayState.value = overlayState.value.copy(openAdTitle = linkText)
    }

    override fun adTitleText(titleText: String?) {
        overlayState.value = overlayState.value.copy(title = titleText)
    }

    override fun addKebabMenu(model: AdTuneModel?, uri: Uri?) {
        // Only the token is kept, with redundant quotes stripped. The uri argument is ignored, and
        // a null model or token clears the stored value.
        overlayState.value = overlayState.value.copy(eridToken = model?.token?.dropRedundantQuotes())
    }

    override fun canClose(canClose: Boolean) {
        overlayState.value = overlayState.value.copy(canClose = canClose)
    }

    override fun canGoto(canGoto: Boolean) {
        overlayState.value = overlayState.value.copy(canGoto = canGoto)
    }

    override fun canSkip(canSkip: Boolean) {
        overlayState.value = overlayState.value.copy(canSkip = canSkip)
    }

    override fun isInteractive(isInteractive: Boolean) {
        //no-op
    }

    override fun isLoading(isLoading: Boolean) {
        overlayState.value = overlayState.value.copy(isLoading = isLoading)
    }

    override fun isPlaying(isPlaying: Boolean) {
        overlayState.value = overlayState.value.copy(isPlaying = isPlaying)
    }

    /**
     * The listener is carried inside the state, so the composable receives it together with
     * everything else it renders.
     */
    override fun setActionListener(listener: VastViewOverlayListener?) {
        overlayState.value = overlayState.value.copy(listener = listener)
    }

    override fun updateCounter(current: Double, total: Double) {
        // The remaining amount is truncated toward zero. For example, a total of 15.0 and a
        // current of 3.7 give 11.3, which is shown as "11".
        val time = (total - current).toInt().toString()
        overlayState.value = overlayState.value.copy(time = time)
    }
}
