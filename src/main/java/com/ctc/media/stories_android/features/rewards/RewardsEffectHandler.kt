/*
 * Runs a rewards side effect that needs a Context.
 */
package com.ctc.media.stories_android.features.rewards

import android.content.Context

import com.ctc.media.stories_android.core.ext.openAppSettings
import com.ctc.media.stories_android.features.rewards.RewardsContract.Effect
import com.ctc.media.stories_android.features.rewards.RewardsContract.Effect.OpenAppSettings

/**
 * Used as an expression, this when must cover every Effect, so a new Effect kind forces a branch
 * here.
 */
internal suspend fun handleRewardsEffect(context: Context, effect: Effect) = when (effect) {
    is OpenAppSettings -> {
        context.openAppSettings()
    }
}
