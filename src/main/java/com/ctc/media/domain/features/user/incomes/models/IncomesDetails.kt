/*
 * Holds one income entry's details: its kind, whole-number amount, virtual currency code and
 * creation time.
 */
package com.ctc.media.domain.features.user.incomes.models

import com.ctc.media.sdk.projects.models.domain.AccountIncomes
import org.joda.time.DateTime

data class IncomesDetails(
    val typeOfIncome: AccountIncomes,
    val amount: Int,
    val virtualCurrencyCode: String,
    val createdAt: DateTime,
)
