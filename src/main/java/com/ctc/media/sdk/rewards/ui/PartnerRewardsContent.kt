/*
 * Shows the partner rewards held in the screen state as a titled, scrolling list, sends Init once
 * when it enters composition, and turns each item click into a GoToRewards event with that
 * reward's link and code. Text style and bottom safe-area padding come from
 * LocalPartnerRewardsSettings, so a caller must provide that composition local. While the data
 * list is empty nothing is drawn; the list appears once the caller updates the state.
 */
package com.ctc.media.sdk.rewards.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.R
import com.ctc.media.sdk.rewards.PartnerRewardsContract
import com.ctc.media.sdk.rewards.feature.LocalPartnerRewardsSettings
import com.ctc.media.sdk.rewards.models.domain.PartnerReward
import com.ctc.media.sdk.utils.VSpacer

@Composable
public fun PartnerRewardsContent(
    modifier: Modifier = Modifier,
    state: PartnerRewardsContract.ScreenState,
    onEvent: (PartnerRewardsContract.Event) -> Unit,
) {
    // The constant key keeps recomposition from restarting the effect, so Init goes out once per
    // entry into composition; leaving and re-entering sends it again.
    LaunchedEffect(key1 = "Init") {
        onEvent(PartnerRewardsContract.Event.Init)
    }

    val settings = LocalPartnerRewardsSettings.current
    val customization = settings.customization

    // An empty list renders nothing, not even the title.
    if (state.data.isNotEmpty()) {
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = R.string.more_rewards_title).uppercase(),
                style = customization.rewardsBlockTitleStyle
            )

            VSpacer(height = 24.dp)

            // weight(1f) gives the list the height left below the title and spacer. Because the
            // bottom safe-area padding comes after verticalScroll, it pads the scrolled content,
            // so the last item can scroll clear of the bottom inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(
                        state = rememberScrollState()
                    )
                    .padding(bottom = settings.safeArea.calculateBottomPadding()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A null reward code becomes "Unknown code", so the event always carries a
                // non-null award code.
                state.data.forEach { reward ->
                    PartnerRewardItem(
                        modifier = Modifier.fillMaxWidth(),
                        reward = reward,
                        onRewardClick = {
                            onEvent(
                                PartnerRewardsContract.Event.GoToRewards(
                                    deeplink = it.link,
                                    awardCode = it.code ?: "Unknown code"
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

//region Preview
@PreviewLightDark
@Composable
private fun PartnerRewardsContentPreview() {
    // Seventy copies of one mock reward make the list long enough to show scrolling.
    PartnerRewardsContent(
        modifier = Modifier.fillMaxSize(),
        state = PartnerRewardsContract.ScreenState(
            data = List<PartnerReward>(70) { PartnerReward.mock }
        ),
        onEvent = {}
    )
}
//endregion
