/*
 * Contract for deciding whether onboarding is shown and recording that it was.
 */
package com.ctc.media.domain.features

interface OnBoardingService {
    suspend fun shouldShow(currentVersion: Int): Boolean
    suspend fun markShown(configId: Int)
}
