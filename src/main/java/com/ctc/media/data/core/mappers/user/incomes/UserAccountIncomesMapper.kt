/*
 * Converts a UserAccountIncomesDto into the domain UserAccountIncomes. map delegates to
 * convertToUserAccountIncomes, which copies the id and type and builds the nested IncomesDetails
 * through convertToIncomeDetails.
 */
package com.ctc.media.data.core.mappers.user.incomes

import com.ctc.media.domain.features.user.incomes.models.IncomesDetails
import com.ctc.media.domain.features.user.incomes.models.UserAccountIncomes
import com.ctc.media.sdk.core.ModelMapper
import com.ctc.media.sdk.projects.models.dto.IncomesDetailsDto
import com.ctc.media.sdk.projects.models.dto.UserAccountIncomesDto

class UserAccountIncomesMapper : ModelMapper<UserAccountIncomesDto, UserAccountIncomes> {

    override fun map(dto: UserAccountIncomesDto): UserAccountIncomes = convertToUserAccountIncomes(dto)

    private fun convertToUserAccountIncomes(dto: UserAccountIncomesDto): UserAccountIncomes {
        return UserAccountIncomes(
            id = dto.id,
            type = dto.type,
            attributes = convertToIncomeDetails(dto.attributes)
        )
    }

    /**
     * Copies the income type, amount, currency code and creation time straight across with no
     * defaults, so nullability follows what the DTO and domain types declare.
     */
    private fun convertToIncomeDetails(dto: IncomesDetailsDto): IncomesDetails {
        return IncomesDetails(
            typeOfIncome = dto.typeOfIncome,
            amount = dto.amount,
            virtualCurrencyCode = dto.virtualCurrencyCode,
            createdAt = dto.createdAt
        )
    }
}
