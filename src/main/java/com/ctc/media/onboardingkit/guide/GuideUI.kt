/*
 * Closed set of five content kinds a GuideStep can carry: a URL string, a text string, or one of
 * three Int identifiers.
 */
package com.ctc.media.onboardingkit.guide

sealed class GuideUI {
    data class ImageNetwork(val url: String) : GuideUI()

    data class ImageResource(val imagerResId: Int) : GuideUI()

    data class Tooltip(val text: String): GuideUI()

    data class TooltipResource(val textResId: Int): GuideUI()

    data class Custom(val resourceIdentifier:Int) : GuideUI()
}
