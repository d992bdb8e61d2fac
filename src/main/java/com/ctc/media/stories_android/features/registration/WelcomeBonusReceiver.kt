/*
 * Callable that passes the stored email, which may be null, and the main bone on to the view
 * model's welcome bonus step.
 */
package com.ctc.media.stories_android.features.registration

import com.ctc.media.stories_android.screens.main.MainBone

internal class WelcomeBonusReceiver(
    private val viewModel: RegistrationViewModel,
    private val email: String?,
    private val mainBone: MainBone
) {
    suspend operator fun invoke() {
        viewModel.receiveWelcomeBonus(email, mainBone)
    }
}
