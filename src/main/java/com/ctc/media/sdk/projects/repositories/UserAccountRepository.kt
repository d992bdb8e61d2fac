/*
 * Exposes the current user account as observable state, plus the latest wallets for direct reads
 * and a suspend call that fetches the account.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.WalletDetails
import kotlinx.coroutines.flow.StateFlow

interface UserAccountRepository {
    val userAccountState: StateFlow<UserAccount?>
    val userWallets: List<WalletDetails>
    suspend fun getUserAccounts(): UserAccount
}
