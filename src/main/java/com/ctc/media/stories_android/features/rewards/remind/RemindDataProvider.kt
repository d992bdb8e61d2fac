/*
 * Supplies sample partner-reward popup types for Compose previews, building both popup variants
 * around one shared reward object.
 */
package com.ctc.media.stories_android.features.rewards.remind

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.ctc.media.domain.features.reminder.PartnerRewardPopupType
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import kotlin.random.Random

internal class RemindDataProvider: PreviewParameterProvider<PartnerRewardPopupType> {
    /**
     * The id is drawn at random each time a provider is created, while every other field is fixed.
     */
    val reward = PartnerReward(
        id = Random.nextInt(),
        code = "WelcomeBonus",
        title = "Title",
        position = 0,
        rewardAmount = 50,
        link = null,
        secret = "secret",
        projectId = null,
        isActive = true,
    )

    override val values: Sequence<PartnerRewardPopupType>
        get() = sequenceOf(
            PartnerRewardPopupType.WelcomeBonus(reward),
            PartnerRewardPopupType.PushNotificationBonus(reward),
        )
}
