/*
 * A preview-only entry point that renders UserTermsComponent with a link handler that ignores both
 * arguments and does nothing.
 */
package com.ctc.media.stories_android.features.registration.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun UserTermsComponentLambda() {
    UserTermsComponent(
        onLinkClick = { _, _ -> }
    )
}
