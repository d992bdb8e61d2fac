/*
 * Callable that has the view model show its server error dialog.
 */
package com.ctc.media.stories_android.features.registration

internal class SocialNetworkShowError(private val viewModel: RegistrationViewModel) {
    suspend operator fun invoke() {
        viewModel.showServerErrorDialog()
    }
}
