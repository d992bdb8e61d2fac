/*
 * Lists the errors that AdvertPresenter passes to onError. RefreshFailed holds a list, which the
 * presenter fills with one cause per failed attempt.
 */
package com.ctc.media.domain.features.advert.presenter

sealed interface AdvertPresentError {

    data class SessionLoadingFailed(
        val cause: Throwable,
    ) : AdvertPresentError

    data class TrackingFailed(
        val cause: Throwable,
    ) : AdvertPresentError

    data class RefreshFailed(
        val causes: List<Throwable>,
    ) : AdvertPresentError

    data object AdvertPlaybackFailed : AdvertPresentError

    data object NoBanner : AdvertPresentError
}
