/*
 * Contract for user account data: an observable current account, a suspending fetch of the
 * account, and the user's wallet details.
 */
package com.ctc.media.domain.features.user.account

import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.WalletDetails
import kotlinx.coroutines.flow.StateFlow

interface UserAccountRepository {
    /**
     * Nullable, so collectors must handle the case where no account is present.
     */
    val userAccountState: StateFlow<UserAccount?>
    suspend fun getUserAccounts(): UserAccount
    val userWallets: List<WalletDetails>

}
