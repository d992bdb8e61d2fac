/*
 * Picks among one, few and many string resources using Slavic plural rules, and applies them to
 * coin counts.
 */
package com.ctc.media.stories_android.core.ext

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ctc.media.stories_android.R

@Composable
fun pluralizedString(count: Int, @StringRes one: Int, @StringRes few: Int, @StringRes many: Int): String {
    val oneString = stringResource(id = one)
    val fewString = stringResource(id = few)
    val manyString = stringResource(id = many)

    // Last digit and tens digit decide: 21 gives one, 23 gives few, while 11 to 14 have tens digit
    // 1 and fall to many.
    return when {
        // * . 1 . 21 . 31 ...
        count % 10 == 1 && (count / 10) % 10 != 1 -> oneString
        // * . 2..4 . 22..24 . 32..34 ...
        count % 10 in 2..4 && (count / 10) % 10 != 1 -> fewString
        // * . 0 . 5..19 . 25..29 ...
        else -> manyString
    }
}

@Composable
fun Int.coinsString(): String {
    return pluralizedString(this, R.string.one_coin, R.string.some_coins, R.string.many_coins)
}
