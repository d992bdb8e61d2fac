package com.ctc.media.stories_android.features.registration

/**
 * Данные с указанием e-mail
 */
interface WithEmail {
    /**
     * Never null here, unlike the nullable email passed to WelcomeBonusReceiver.
     */
    val email: String
}
