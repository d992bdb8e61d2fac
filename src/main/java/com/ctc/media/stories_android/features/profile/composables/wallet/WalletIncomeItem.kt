/*
 * Draws one row of a paged list of account operations by handing the item at the given index to
 * TransactionItem with a shared width modifier.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.ctc.media.domain.features.user.operations.models.UserAccountOperations

internal class WalletIncomeItem(
    private val incomes: LazyPagingItems<UserAccountOperations>,
    private val widthModifier: Modifier
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing LazyPagingItems can give null for a slot that is not loaded yet; in that case
        // the row draws nothing.
        val income: UserAccountOperations = incomes[index]
            ?: return
        TransactionItem(
            modifier = widthModifier,
            operations = income,
        )
    }
}
