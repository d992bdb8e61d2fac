/*
 * Attribute key strings shared across the tracing code so that every map uses the same spelling.
 * The keys from STAGE through PODS_IGNORED are the ones AdTraceDocument fills in.
 */
package ru.lorveren.ctc_android_adsdk.tracing

object AdTraceKey {
    const val ATTEMPTS_COUNT = "attempts_count"

    const val FACTS = "facts"

    const val LAST_STAGE = "last_stage"

    const val AD_ID = "ad_id"

    const val AD_SYSTEM = "ad_system"

    const val AD_TITLE = "ad_title"

    /**
     * Holds the stage string passed in by the caller; the key text is document_stage, not the
     * constant's name.
     */
    const val STAGE = "document_stage"

    const val URL = "url"

    const val WRAPPER_DEPTH = "wrapper_depth"

    const val WRAPPER_CHAIN = "wrapper_chain"

    const val RESPONSE_BYTES = "response_bytes"

    /**
     * Its value is limited to the first 1024 characters of the response.
     */
    const val RESPONSE_SNIPPET = "response_snippet"

    const val REASON = "reason"

    /**
     * This key is set only for AdHttpStatusException failures, next to REASON. It has the same
     * text as the HTTP_STATUS reason code, but the two are used in different roles.
     */
    const val HTTP_STATUS = "http_status"

    const val PROVIDER_TYPE = "provider_type"

    const val DOCUMENT_TYPE = "document_type"

    const val VAST_VERSION = "vast_version"

    const val ADS_COUNT = "ads_count"

    /**
     * This count includes pod entries that have no ad.
     */
    const val PODS_COUNT = "pods_count"

    const val WRAPPER_ADS_COUNT = "wrapper_ads_count"

    const val INLINE_ADS_COUNT = "inline_ads_count"

    /**
     * True when the root or nested selection in AdTraceDocument leaves no renderable ad.
     */
    const val IS_EMPTY = "is_empty"

    /**
     * Can be true only for a nested document whose pod ads were set aside.
     */
    const val PODS_IGNORED = "pods_ignored"

    const val ERROR_URLS = "error_urls"

    const val ERROR_PIXELS = "error_pixels"

    const val MEDIA_FILES = "media_files"

    /**
     * Same text as AdTraceMissCause.DOCUMENT_DISCARDED_BY_TIMEOUT.
     */
    const val DOCUMENT_DISCARDED_BY_TIMEOUT = "document_discarded_by_timeout"

    const val UNSUPPORTED_MEDIA = "unsupported_media"

    const val BLOCK_LIMIT = "block_limit"

    const val CUSTOM_TRACKING_URLS = "custom_tracking_urls"

    const val LEVEL_SCOPE = "level_scope"

    const val AD_TOKEN = "ad_token"

    const val TRIGGER = "trigger"

    const val SLOT_KIND = "slot_kind"

    const val SLOT_INDEX = "slot_index"

    const val ROLLS_SUMMARY = "rolls_summary"

    const val ROLL_TYPE = "roll_type"

    const val REQUEST_URL = "request_url"

    const val DOCUMENTS_COUNT = "documents_count"

    const val ERROR_MESSAGE = "error_message"

    const val ERROR_TYPE = "error_type"

    const val CREATIVES_COUNT = "creatives_count"

    const val IMPRESSION_URLS = "impression_urls"

    const val IMPRESSIONS_COUNT = "impressions_count"

    const val URLS_COUNT = "urls_count"

    const val CREATIVE_DURATION = "creative_duration_sec"

    const val CREATIVE_STAGE = "creative_stage"

    const val HAS_CONTROLLER = "has_controller"

    const val MS_SINCE_ARMED = "ms_since_armed"

    const val FINISH_STATUS = "finish_status"

    const val USER_CANCELLED = "user_cancelled"

    const val PLAY_RESULT = "play_result"

    const val WAIVED_COUNT = "waived_count"

    const val WAIVE_REASON = "waive_reason"

    const val MISSED_COUNT = "missed_count"

    const val OUTCOME = "outcome"

    const val DURATION_MS = "duration_ms"

    const val CAUSE = "cause"
}
