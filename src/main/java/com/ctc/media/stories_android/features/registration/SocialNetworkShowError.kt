package com.ctc.media.stories_android.features.registration


import com.ctc.media.stories_android.core.ext.showServerErrorDialog
/**
 * Shows the server error dialog but leaves the loader untouched.
 */
internal class SocialNetworkShowError(private val viewModel: RegistrationViewModel) {
    suspend operator fun invoke() {
        viewModel.showServerErrorDialog()
    }
}
