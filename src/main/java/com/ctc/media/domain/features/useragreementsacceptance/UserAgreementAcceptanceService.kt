/*
 * Reads and records whether the user agreement has been accepted.
 */
package com.ctc.media.domain.features.useragreementsacceptance

interface UserAgreementAcceptanceService {
    suspend fun getUserAgreementAcceptance(): Boolean
    suspend fun setUserAgreementAcceptance()
}
