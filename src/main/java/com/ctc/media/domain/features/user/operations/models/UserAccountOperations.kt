/*
 * Describes one account operation: an integer amount, its Joda creation time, an income flag, a
 * title and its operation type.
 */
package com.ctc.media.domain.features.user.operations.models

import com.ctc.media.domain.features.user.incomes.models.OperationsType
import org.joda.time.DateTime

data class UserAccountOperations(
    val amount: Int,
    val createdAt: DateTime,
    val isIncome: Boolean,
    val title: String,
    val typeOfOperation: OperationsType
)
