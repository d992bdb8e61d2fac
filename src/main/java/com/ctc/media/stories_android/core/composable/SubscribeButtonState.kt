/*
 * Models the subscribe button's display cases as a sealed interface. An exhaustive when over it
 * must cover Default, AutoRenewal, NotAutoRenewal and Loading.
 */
package com.ctc.media.stories_android.core.composable

/** What the subscribe button shows: an offer, the current subscription by its renewal, or a load. */
sealed interface SubscribeButtonState {
    /** An offer: its title, ISO 8601 period and price. */
    data class Default(val title: String, val duration: String, val price: String) : SubscribeButtonState

    /** A subscription that renews by itself, for the given period. */
    data class AutoRenewal(val duration: String) : SubscribeButtonState

    /** A subscription whose renewal is off, for the given period. */
    data class NotAutoRenewal(val duration: String) : SubscribeButtonState

    /**
     * Loading has no fields, so every Loading value is the same single object.
     */
    data object Loading : SubscribeButtonState
}
