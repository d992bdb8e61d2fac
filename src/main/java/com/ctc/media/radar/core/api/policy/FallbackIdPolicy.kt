package com.ctc.media.radar.core.api.policy

/**
 * Controls how long a generated fallback identifier lives when no provider identifier is
 * available.
 */
enum class FallbackIdPolicy {

    /**
     * Generates a new random fallback identifier on each request.
     * The identifier is not saved or reused.
     */
    RANDOM,

    /**
     * Creates a fallback identifier once per app session.
     * The same ID is reused while the process is running.
     */
    SESSION,

    /**
     * Creates a fallback identifier once and stores it locally.
     * Reused across app restarts but not synchronized between devices.
     */
    PERSISTENT
}
