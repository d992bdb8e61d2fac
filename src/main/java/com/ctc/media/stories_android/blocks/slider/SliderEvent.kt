/*
 * Defines the closed set of events the slider UI reports through one callback; some carry the
 * clicked item, the new page index or whether the screen resumed.
 */
package com.ctc.media.stories_android.blocks.slider

import com.ctc.media.domain.features.slider.SliderItem

sealed interface SliderEvent {

    data object MutePlayer : SliderEvent

    data class ScreenLifecycleChanged(
        val isResume: Boolean,
    ) : SliderEvent

    data object OnMuteClick : SliderEvent

    data object OnDestroy : SliderEvent

    data class SliderItemClick(
        val sliderItem: SliderItem,
    ) : SliderEvent

    data class PageChanged(val pagerIndex: Int): SliderEvent
}
