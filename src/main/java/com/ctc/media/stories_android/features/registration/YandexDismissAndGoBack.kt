/*
 * Suspending callable that dismisses the registration loader, then navigates back through the view
 * model's bone.
 */
package com.ctc.media.stories_android.features.registration

import pro.sollarex.bones.extensions.dismiss
import pro.sollarex.bones.extensions.goBack

internal class YandexDismissAndGoBack(private val viewModel: RegistrationViewModel) {
    suspend operator fun invoke() {
        // Runs first, so goBack follows it.
        viewModel.loaderBone.dismiss()
        viewModel.bone.goBack()
    }
}
