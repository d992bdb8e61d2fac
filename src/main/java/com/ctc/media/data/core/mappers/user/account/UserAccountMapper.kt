/*
 * Converts a UserAccountDto into the domain UserAccount by walking its nested DTOs from the top
 * down. map hands off to convertToUserAccount, which converts the attributes; the wallets and the
 * optional current subscription then each go through their own converter. The helpers are private
 * and keep no state, so one instance can map any number of accounts.
 */
package com.ctc.media.data.core.mappers.user.account

import com.ctc.media.sdk.account.models.domain.AccountDetails
import com.ctc.media.sdk.account.models.domain.UserAccount
import com.ctc.media.sdk.account.models.domain.VirtualCurrency
import com.ctc.media.sdk.account.models.domain.WalletDetails
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.feature.purcahse.models.domain.CurrentSubscription
import com.ctc.media.sdk.models.dto.VirtualCurrencyDto
import com.ctc.media.sdk.projects.models.dto.AccountDetailsDto
import com.ctc.media.sdk.projects.models.dto.CurrentSubscriptionDto
import com.ctc.media.sdk.projects.models.dto.UserAccountDto
import com.ctc.media.sdk.projects.models.dto.WalletDetailsDto

class UserAccountMapper : ModelMapper<UserAccountDto, UserAccount> {

    override fun map(dto: UserAccountDto): UserAccount = convertToUserAccount(dto)

    private fun convertToUserAccount(dto: UserAccountDto): UserAccount {
        return UserAccount(
            id = dto.id,
            type = dto.type,
            attributes = convertToAttributes(dto.attributesDto)
        )
    }

    /**
     * Each virtual wallet is converted in list order. A null invite flag becomes false, a null
     * invite code becomes an empty string, and a missing current subscription stays null.
     */
    private fun convertToAttributes(dto: AccountDetailsDto): AccountDetails {
        return AccountDetails(
            userId = dto.userId,
            virtualWallets = dto.virtualWallets.map { covertToVirtualWallet(it) },
            updatedAt = dto.updatedAt,
            createdAt = dto.createdAt,
            isInvited = dto.isInvited ?: false,
            inviteCode = dto.inviteCode ?: "",
            currentSubscription = dto.currentSubscription?.let { convertToCurrentSubscription(it) }
        )
    }

    /**
     * Only the product description gets a default, an empty string. All other subscription fields,
     * including dates and flags, are copied as they are.
     */
    private fun convertToCurrentSubscription(dto: CurrentSubscriptionDto): CurrentSubscription {
        return CurrentSubscription(
            id = dto.id,
            productId = dto.productId,
            productTitle = dto.productTitle,
            productDescription = dto.productDescription ?: "",
            productPrice = dto.productPrice,
            currencyCode = dto.currencyCode,
            duration = dto.duration,
            startAt = dto.startAt,
            endAt = dto.endAt,
            autoRenewal = dto.autoRenewal,
            isActive = dto.isActive
        )
    }

    /**
     * Each wallet's currency is converted through convertToVirtualCurrency, while the id and
     * amount are copied unchanged.
     */
    private fun covertToVirtualWallet(dto: WalletDetailsDto): WalletDetails {
        return WalletDetails(
            id = dto.id,
            virtualCurrency = convertToVirtualCurrency(dto.virtualCurrency),
            amount = dto.amount
        )
    }

    private fun convertToVirtualCurrency(dto: VirtualCurrencyDto): VirtualCurrency {
        return VirtualCurrency(
            id = dto.id,
            code = dto.code,
            title = dto.title
        )
    }
}
