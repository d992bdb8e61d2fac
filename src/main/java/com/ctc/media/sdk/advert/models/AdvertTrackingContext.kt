/*
 * Two reporting modes for a watched advert: Sign carries nothing, while Token carries the start
 * token.
 */
package com.ctc.media.sdk.advert.models

/**
 * How a watched advert is reported: signed with the session's token, or with a start token that
 * the server handed out before the advert was shown.
 */
sealed interface AdvertTrackingContext {
    data object Sign : AdvertTrackingContext

    data class Token(val token: String) : AdvertTrackingContext
}
