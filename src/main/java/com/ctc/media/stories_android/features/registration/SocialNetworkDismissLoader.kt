/*
 * Suspending callable that only dismisses the view model's loader bone and leaves navigation
 * unchanged.
 */
package com.ctc.media.stories_android.features.registration

import pro.sollarex.bones.extensions.dismiss

internal class SocialNetworkDismissLoader(
    private val viewModel: RegistrationViewModel
) {
    suspend operator fun invoke() {
        viewModel.loaderBone.dismiss()
    }
}
