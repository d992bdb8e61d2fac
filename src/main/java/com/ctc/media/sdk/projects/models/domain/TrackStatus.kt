package com.ctc.media.sdk.projects.models.domain

/**
 * Статусы трека.
 * */
enum class TrackStatus {

    /** Трек каким либо образом можно разблокировать. */
    open,

    /** Трек доступен в подписке. */
    subscription,

    /** Трек недоступен. */
    blocked
}
