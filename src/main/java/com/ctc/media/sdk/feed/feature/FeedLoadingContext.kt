package com.ctc.media.sdk.feed.feature

/**
 * Defines a loading context for the SDK loader.
 */
public enum class FeedLoadingContext {
    /**
     * Context to indicate that loader is for top bar area.
     */
    screen,

    /**
     * Context to indicate that loader is for the main content area.
     */
    content
}
