/*
 * Holds the data a VPAID creative's page needs, the view modes with their VPAID string values, and
 * the VPAID event names. VPaidEventController subscribes and dispatches by these names. A name
 * that differs from what the creative sends leaves its callback unreached.
 */
package ru.lorveren.models

/** What a VPAID creative needs: its script URL, parameters and the ad's tracking data. */
data class VPaidModel(
    val content: String,
    val parameters: VPaidParameters,
    val extensions: List<Extension?>,
    val videoClicks: List<VideoClick?>,
    val impressions: List<String>,
    val trackingEvents: List<TrackingEvent?>
)

/**
 * value is the viewMode string that VPAID uses, so NORMAL is passed as "normal".
 */
enum class VPaidViewMode(val value: String) {
    NORMAL("normal"),
    THUMBNAIL("thumbnail"),
    FULLSCREEN("fullscreen")
}

/** Names of the VPAID 2.0 events a creative dispatches. */
object VPAIDEvents {
    const val AD_LOADED = "AdLoaded"
    const val AD_STARTED = "AdStarted"
    const val AD_STOPPED = "AdStopped"
    const val AD_SKIPPED = "AdSkipped"
    const val AD_IMPRESSION = "AdImpression"
    const val AD_VIDEO_START = "AdVideoStart"
    const val AD_VIDEO_FIRST_QUARTILE = "AdVideoFirstQuartile"
    const val AD_VIDEO_MID_POINT = "AdVideoMidpoint"
    const val AD_VIDEO_THIRD_QUARTILE = "AdVideoThirdQuartile"
    const val AD_VIDEO_COMPLETE = "AdVideoComplete"
    const val AD_CLICK_THRU = "AdClickThru"
    const val AD_USER_ACCEPT_INVITATION = "AdUserAcceptInvitation"
    const val AD_USER_MINIMIZE = "AdUserMinimize"
    const val AD_USER_CLOSE = "AdUserClose"
    const val AD_PAUSED = "AdPaused"
    const val AD_PLAYING = "AdPlaying"
    const val AD_ERROR = "AdError"
    const val AD_VOLUME_CHANGE = "AdVolumeChange"
    const val AD_MUTE = "AdMute"
    const val AD_UNMUTE = "AdUnmute"
}
