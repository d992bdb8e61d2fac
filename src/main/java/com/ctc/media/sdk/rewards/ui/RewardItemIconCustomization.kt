/*
 * Describes a reward icon as a nullable drawable resource plus a nullable effect modifier.
 */
package com.ctc.media.sdk.rewards.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.R
import com.ctc.media.sdk.utils.modifiers.coinShadow

/**
 * Defaults give the coin drawable with a 20.dp coinShadow.
 */
data class RewardItemIconCustomization(
    val iconResId: Int? = R.drawable.coin,
    val iconEffectModifier: Modifier? = Modifier.coinShadow(20.dp)
)
