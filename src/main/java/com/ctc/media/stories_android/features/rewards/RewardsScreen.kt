/*
 * Builds the rewards tab and wires it to its contract. Events go out through onEventSent. One-off
 * effects come in through effectFlow and are handled with the context. A lifecycle observer sends
 * a resume and a notification re-check every time the screen resumes. The column shows the
 * balance, the daily streak, the bonus button and the notification switch, then the caller's
 * partnerRewards slot. A success dialog is drawn over everything only while the screen state is
 * RewardSuccess.
 */
package com.ctc.media.stories_android.features.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.rewards.RewardsContract.Effect
import com.ctc.media.stories_android.features.rewards.RewardsContract.Event
import com.ctc.media.stories_android.features.rewards.RewardsContract.RewardsScreenState
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.AnimatedCoinsAmount
import kotlinx.coroutines.flow.Flow

/**
 * The rewards tab: balance, daily bonus by date, the push-notifications bonus and, below them,
 * the partner tasks that [partnerRewards] draws; a received reward shows in a pop-up.
 */
@Composable
fun RewardsScreen(
    state: RewardsContract.State,
    effectFlow: Flow<Effect>,
    onEventSent: (Event) -> Unit,
    partnerRewards: @Composable () -> Unit,
) {
    // The context is captured so that each collected effect can be handled with it.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This runs once on entering composition: Init, then ScreenDidAppeared.
    LaunchedEffect(Unit) {
        onEventSent(Event.Init)
        onEventSent(Event.ScreenDidAppeared)
    }
    // The flow is the key, so passing a new flow cancels the old collection and starts collecting
    // the new one. Effects are handled one at a time, in order.
    LaunchedEffect(effectFlow) { effectFlow.collect { handleRewardsEffect(context, it) } }
    // Coming back from the system settings re-checks the notification permission.
    DisposableEffect(lifecycleOwner) {
        // Every ON_RESUME sends OnScreenResumed and then CheckNotifications. Every other lifecycle
        // event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onEventSent(Event.OnScreenResumed)
                onEventSent(Event.CheckNotifications)
            }
        }
        // The effect is keyed on the lifecycle owner, so a different owner leads to a fresh
        // observer on the new lifecycle.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The DisposableEffect block must end in its dispose result, which is built here from the
        // same owner and observer.
        OnDisposeObserverResult(lifecycleOwner, observer)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.surface)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Tapping the balance sends OnBalanceClicked, with no ripple.
        AnimatedCoinsAmount(
            modifier = Modifier.noRippleClickable { onEventSent(Event.OnBalanceClicked) },
            amount = state.userWalletAmount,
            progress = 0f,
        )
        Text(
            text = stringResource(R.string.reward_daily_entry),
            color = StoriesTheme.colors.textPrimary,
            style = StoriesTheme.typography.headers_h2,
        )
        // The streak is drawn from the state's settings.
        DailyStreakContent(rewards = state.settings)
        // The bonus button can be tapped only while the state enables it.
        AppTextButton(
            buttonText = stringResource(R.string.notification_bonus_button_text),
            onClick = { onEventSent(Event.OnGetBonusClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.isBonusButtonEnabled,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.reward_notification_text),
                modifier = Modifier.weight(1f),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.b1,
            )
            // The switch always shows the state's value. A toggle only sends OnNotificationStart
            // or OnNotificationStop, and the switch moves once the state comes back changed.
            Switch(
                checked = state.isRewardNotificationEnable,
                onCheckedChange = { onEventSent(if (it) Event.OnNotificationStart else Event.OnNotificationStop) },
            )
        }
        // The caller's partner tasks are drawn last, inside the same scrolling column.
        partnerRewards()
    }
    // For any screen state other than RewardSuccess, the function returns here and draws no
    // dialog.
    val success = state.rewardsScreenState as? RewardsScreenState.RewardSuccess ?: return
    // Dismissing the dialog, for example with back or an outside tap, sends the same
    // OnRewardsOkClick as its button.
    Dialog(onDismissRequest = { onEventSent(Event.OnRewardsOkClick) }) {
        Column(
            Modifier
                .background(StoriesTheme.colors.surfacePopup, RoundedCornerShape(24.dp))
                .padding(24.dp)
        ) {
            // onDismiss is a no-op, so closing the dialog happens only through the events sent to
            // onEventSent.
            RewardSuccessComponentContent(state = success, onDismiss = {}, event = onEventSent)
        }
    }
}
