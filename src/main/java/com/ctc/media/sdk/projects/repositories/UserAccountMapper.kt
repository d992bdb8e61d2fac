/*
 * Converts a user account DTO into the domain user account in one pass. map hands off to a chain
 * of private helpers. Each helper builds one nested domain object (account details, wallets,
 * virtual currency, subscription) from its DTO counterpart. The object holds no state, so the same
 * DTO always yields an equal result. A few nullable DTO fields get defaults here; the rest are
 * copied through as they are.
 */
package com.ctc.media.sdk.projects.repositories

import com.ctc.media.sdk.account.models.domain.AccountDetails
import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import com.ctc.media.sdk.account.models.domain.WalletDetails
import com.ctc.media.sdk.feature.purcahse.models.domain.CurrentSubscription
import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import com.ctc.media.sdk.projects.models.dto.AccountDetailsDto
import com.ctc.media.sdk.projects.models.dto.CurrentSubscriptionDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.WalletDetailsDto

internal object UserAccountMapper {
    fun map(dto: UserAccountDto): UserAccount =
        convertToUserAccount(dto)

    /** helpers */
    private fun convertToUserAccount(userAccountDto: UserAccountDto) =
        userAccountDto.run {
            UserAccount(
                id = id,
                type = type,
                attributes = convertToAttributes(attributesDto),
            )
        }

    private fun convertToAttributes(accountDetailsDto: AccountDetailsDto) =
        accountDetailsDto.run {
            AccountDetails(
                userId = userId,
                virtualWallets = virtualWallets.map { covertToVirtualWallet(it) },
                createdAt = createdAt,
                updatedAt = updatedAt,
                isInvited = isInvited ?: false,
                inviteCode = inviteCode ?: "",
                currentSubscription = currentSubscription?.let {
                    convertToCurrentSubscription(it)
                }
            )
        }

    private fun convertToCurrentSubscription(currentSubscriptionDto: CurrentSubscriptionDto) =
        currentSubscriptionDto.run {
            CurrentSubscription(
                id = id,
                productId = productId,
                productTitle = productTitle,
                productDescription = productDescription ?: "",
                productPrice = productPrice,
                currencyCode = currencyCode,
                duration = duration,
                startAt = startAt,
                endAt = endAt,
                autoRenewal = autoRenewal,
                isActive = isActive
            )
        }
    private fun covertToVirtualWallet(walletDetailsDto: WalletDetailsDto) =
        walletDetailsDto.run {
            WalletDetails(
                id = id,
                virtualCurrency = convertToVirtualCurrency(walletDetailsDto.virtualCurrency),
                amount = amount,
            )
        }

    private fun convertToVirtualCurrency(virtualCurrencyDto: VirtualCurrencyDto) =
        virtualCurrencyDto.run {
            VirtualCurrency(
                id = id,
                code = code,
                title = title,
            )
        }
}
