/*
 * Converts an account operation DTO into UserAccountOperations, falling back to 0, the current
 * time and OperationsType.Other when the attributes or those fields are missing.
 */
package com.ctc.media.data.core.mappers.user.operations

import com.ctc.media.data.domain.user.operations.UserAccountOperationsDto
import com.ctc.media.domain.features.user.incomes.models.OperationsType
import com.ctc.media.domain.features.user.operations.models.UserAccountOperations
import com.ctc.media.sdk.core.ModelMapper
import org.joda.time.DateTime

class UserAccountOperationsMapper : ModelMapper<UserAccountOperationsDto, UserAccountOperations> {

    /**
     * isIncome is true only when directionOfOperation equals "income" exactly; any other value, or
     * a missing one, yields false.
     */
    override fun map(dto: UserAccountOperationsDto): UserAccountOperations =
        UserAccountOperations(
            amount = dto.attributes?.amount ?: 0,
            createdAt = dto.attributes?.createdAt ?: DateTime.now(),
            isIncome = dto.attributes?.directionOfOperation == "income",
            title = "${dto.attributes?.title}",
            typeOfOperation = dto.attributes?.typeOfOperation ?: OperationsType.Other
        )
}
