/*
 * Fetches the user's account from the service and maps the response data into a domain
 * UserAccount. The result is cached in two places: a read-only StateFlow that holds null until the
 * first successful fetch, and a wallet list that only this class can assign. Each call to
 * getUserAccounts overwrites both caches.
 */
package com.ctc.media.data.domain.user.account

import com.ctc.media.data.core.mappers.user.account.UserAccountMapper
import com.ctc.media.data.domain.user.UserAccountService
import com.ctc.media.domain.features.user.account.UserAccountRepository
import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.WalletDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserAccountsRepositoryImpl(
    private val service: UserAccountService,
    private val mapper: UserAccountMapper,
) : UserAccountRepository {

    private val _userAccountState = MutableStateFlow<UserAccount?>(null)
    override val userAccountState: StateFlow<UserAccount?> = _userAccountState.asStateFlow()

    override var userWallets: List<WalletDetails> = emptyList()
        private set

    override suspend fun getUserAccounts(): UserAccount {
        // If the service call or the mapping throws, the state flow and the wallet list keep their
        // previous values.
        val response = service.getUserAccounts()
        val account = mapper.map(response.data)
        _userAccountState.tryEmit(account)
        userWallets = account.attributes.virtualWallets
        return account
    }
}
