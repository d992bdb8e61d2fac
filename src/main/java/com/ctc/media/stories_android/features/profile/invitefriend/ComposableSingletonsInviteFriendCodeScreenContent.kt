/*
 * Holds three fixed composable lambdas that each draw InviteFriendCodeScreenContent at full size
 * with an event handler that ignores every event, one per screen state: the default state, a
 * reward state and a field state.
 */
package com.ctc.media.stories_android.features.profile.invitefriend

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsInviteFriendCodeScreenContent {

	val lambda1: @Composable () -> Unit = {
		InviteFriendCodeScreenContent(
			modifier = Modifier.fillMaxSize(),
			state = InviteFriendScreenContract.State(),
			onEvent = {}
		)
	}

	/**
	 * The reward variant is shown with rewardCount fixed at 200.
	 */
	val lambda2: @Composable () -> Unit = {
		InviteFriendCodeScreenContent(
			modifier = Modifier.fillMaxSize(),
			state = InviteFriendScreenContract.State(screenState = InviteFriendScreenState.Reward(rewardCount = 200)),
			onEvent = {}
		)
	}

	val lambda3: @Composable () -> Unit = {
		InviteFriendCodeScreenContent(
			modifier = Modifier.fillMaxSize(),
			state = InviteFriendScreenContract.State(screenState = InviteFriendScreenState.Field()),
			onEvent = {}
		)
	}
}
