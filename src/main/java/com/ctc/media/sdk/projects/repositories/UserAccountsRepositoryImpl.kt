/*
 * Fetches the user account from the data source and maps it to the domain model. The result is
 * cached twice: in a state flow for observers, and as a wallet list for synchronous reads.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.WalletDetails
import com.ctc.media.sdk.projects.datasources.UserAccountDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class UserAccountsRepositoryImpl(
    private val service: UserAccountDataSource
) : UserAccountRepository {

    /**
     * Holds null until the first successful fetch, and outside code sees only the read-only view.
     */
    private val _userAccountState = MutableStateFlow<UserAccount?>(null)
    override val userAccountState = _userAccountState.asStateFlow()
    override var userWallets: List<WalletDetails> = listOf()
        private set

    override suspend fun getUserAccounts(): UserAccount {
        // If the fetch or the mapping throws, neither cached value changes.
        val userAccountDto = service.getUserAccounts().data
        val userAccount = UserAccountMapper.map(userAccountDto)
        // tryEmit on a MutableStateFlow always succeeds, so the new account replaces the state at
        // once.
        _userAccountState.tryEmit(userAccount)
        userWallets = userAccount.attributes.virtualWallets
        return userAccount
    }
}
