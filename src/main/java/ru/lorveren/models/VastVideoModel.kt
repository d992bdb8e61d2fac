/*
 * Carries one video ad's data: media URL, tracking, clicks, errors, verifications, impressions,
 * duration and optional skip offset.
 */
package ru.lorveren.models

data class VastVideoModel(
    val adId: String?,
    val videoUrl: String,
    val trackingEvents: List<TrackingEvent>,
    val extensions: List<Extension?>,
    val impression: List<String>,
    val creativeDuration: Double,
    val videoClicks: List<VideoClick>,
    val errors: List<String?>,
    val skipOffset: Double?,
    val verifications: List<Verification>
)
