/*
 * Suspending wrapper that hands the success callback unchanged to initialProjectScreen.
 */
package com.ctc.media.sdk.projects

internal suspend fun ProjectViewModel.initialProjectScreenAction(
    successInit: suspend () -> Unit
) {
    initialProjectScreen(successInit)
}
