/*
 * Stores user agreement acceptance as a boolean preference in DataStore under a fixed key.
 */
package com.ctc.media.domain.features.useragreementsacceptance

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

class UserAgreementAcceptanceServiceImpl(
    private val dataStorePreference: DataStorePreference
) : UserAgreementAcceptanceService {

    companion object {
        const val USER_AGREEMENT_ACCEPTANCE_KEY = "user_agreement_acceptance_key"
    }

    private val key = booleanPreferencesKey(USER_AGREEMENT_ACCEPTANCE_KEY)

    override suspend fun getUserAgreementAcceptance(): Boolean {
        // A key that was never written reads as null and is reported as not accepted.
        return dataStorePreference.getBoolean(key) ?: false
    }

    override suspend fun setUserAgreementAcceptance() {
        // Only ever writes true, so this class has no way to withdraw acceptance.
        dataStorePreference.putBoolean(true, key)
    }

}
