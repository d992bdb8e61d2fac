/*
 * Wraps a no-argument lambda as a function object that forwards each call unchanged.
 */
package com.ctc.media.stories_android.features.profile.composables

internal class ClickableDelegate(
    private val clickable: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        clickable()
    }
}
