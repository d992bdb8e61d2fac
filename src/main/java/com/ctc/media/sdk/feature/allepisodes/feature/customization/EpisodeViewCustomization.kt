/*
 * Holds one customization for each episode state: idle, trailer, playing, blocked and subscribed.
 */
package com.ctc.media.sdk.feature.allepisodes.feature.customization

/**
 * Each state defaults to its own no-argument instance, so EpisodeViewCustomization() uses every
 * state's defaults, and copy() can replace one state while keeping the others.
 */
data class EpisodeViewCustomization(
    val idleStateCustomization: IdleStateCustomization = IdleStateCustomization(),
    val trailerStateCustomization: TrailerStateCustomization = TrailerStateCustomization(),
    val playingStateCustomization: PlayingStateCustomization = PlayingStateCustomization(),
    val blockedStateCustomization: BlockedStateCustomization = BlockedStateCustomization(),
    val subscribedStateCustomization: SubscribesStateCustomization = SubscribesStateCustomization()
)
