/*
 * Named stages of an ad attempt, listed from attempt start to completion; rawValue holds the
 * string form, which equals the lower-cased constant name.
 */
package ru.lorveren.ctc_android_adsdk.tracing

enum class AdTraceStage(val rawValue: String) {
    ATTEMPT_STARTED("attempt_started"),
    DOCUMENT_LOADING("document_loading"),
    DOCUMENT_LOADED("document_loaded"),
    UNWRAPPING("unwrapping"),
    CREATIVE_RESOLVED("creative_resolved"),
    META_READY("meta_ready"),
    VIEW_PREPARED("view_prepared"),
    PLAY_REQUESTED("play_requested"),
    PLAYER_LOADING("player_loading"),
    IMPRESSION_FIRED("impression_fired"),
    PLAYER_ERROR("player_error"),
    COMPLETED("completed");
}
