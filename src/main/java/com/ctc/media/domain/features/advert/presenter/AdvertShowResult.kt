package com.ctc.media.domain.features.advert.presenter

/**
 * The UI reports one of these through onFinish, and startAdvert maps each to an error, a return or
 * tracking.
 */
sealed interface AdvertShowResult {

    data object Watched : AdvertShowResult

    data object ClosedByUser : AdvertShowResult

    data object NoBanner : AdvertShowResult

    data object PlaybackError : AdvertShowResult
}
