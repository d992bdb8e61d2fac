/*
 * Persists the last shown onboarding version as one integer preference, which shouldShow compares
 * against and markShown overwrites.
 */
package com.ctc.media.domain.features

import androidx.datastore.preferences.core.intPreferencesKey

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class OnBoardingServiceImpl(
    private val dataStorePreference: DataStorePreference,
) : OnBoardingService {
    override suspend fun shouldShow(currentVersion: Int): Boolean {
        // A missing value counts as 0, so any positive version shows, e.g. stored 2 with
        // currentVersion 3 gives true and with 2 gives false.
        return dataStorePreference.getInt(intPreferencesKey(ONBOARDING_SHOWN_KEY)).let {
            (it ?: 0) < currentVersion
        }
    }

    /**
     * Stores configId as given, even if lower than the stored value.
     */
    override suspend fun markShown(configId: Int) {
        dataStorePreference.putInt(
            value = configId,
            preferencesKey = intPreferencesKey(ONBOARDING_SHOWN_KEY),
        )
    }

    companion object {
        private const val ONBOARDING_SHOWN_KEY = "onboardingShownKey"
    }
}
