/*
 * Builds the profile tab as one vertically scrolling column and turns every tap into an Event
 * passed to onAction. The column reads all it shows from screenState. The account header, balance
 * row, subscription button and invite block appear only when the state holds what they need. Taps
 * never change local state: the caller handles the event and sends back a new screenState. The
 * invite code block shows only while the invite state is Shown, with copy and share actions built
 * from the clipboard, context and scope remembered here.
 */
package com.ctc.media.stories_android.features.profile.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ctc.media.domain.BuildConfig
import com.ctc.media.domain.features.feed.model.ProfileType
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.MultiStateButton
import com.ctc.media.stories_android.core.composable.buttons.AppTextButton
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.features.profile.ProfileContract
import com.ctc.media.stories_android.features.profile.ProfileContract.Event
import com.ctc.media.stories_android.features.profile.ProfileContract.InviteFriendBlockState
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.AnimatedCoinsAmount
import com.ctc.media.stories_android.uikit.components.DetailDisclosureButton

/**
 * The profile tab: who is signed in (or the sign-in button), the balance and its top-up, the
 * subscription, one's own invite code, and the entries to the profile's screens.
 */
@Composable
fun ProfileContent(screenState: ProfileContract.ScreenState, onAction: (Event) -> Unit) {
    // The context is read here for the invite code's share action.
    val context = LocalContext.current
    // The clipboard is read here for the invite code's copy action.
    val clipboard = LocalClipboard.current
    // The copy action gets a composition-bound scope, so its work is cancelled when this content
    // leaves composition.
    val scope = rememberCoroutineScope()
    // This is remembered so its value outlives recompositions. It starts at 0 and is handed, with
    // 500, to the copy action.
    val lastCopyClick = remember { mutableLongStateOf(0L) }
    // A Unit key runs this once, when the content enters composition. Recompositions do not repeat
    // it. Init is always sent before ScreenWillAppear.
    LaunchedEffect(Unit) {
        onAction(Event.Init)
        onAction(Event.ScreenWillAppear)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.surface)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        val profile = screenState.profile
        // Guests get the sign-in button in place of a name. Any other profile type shows its user
        // name.
        if (profile.type == ProfileType.GUEST) {
            EnterButtonComponent(onClick = { onAction(Event.OnEnterClick) })
        } else {
            // A signed-in profile with no user name shows an empty header.
            Text(
                text = profile.userName.orEmpty(),
                color = StoriesTheme.colors.textPrimary,
                style = StoriesTheme.typography.headers_h2,
            )
        }
        // Each child has weight 1f, so the balance and the top-up button split the row's width
        // equally.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Tapping the coin amount opens the wallet through WalletClick, with no ripple.
            AnimatedCoinsAmount(
                modifier = Modifier.weight(1f).noRippleClickable { onAction(Event.WalletClick) },
                amount = screenState.wallet.amount,
                progress = 0f,
            )
            AppTextButton(
                buttonText = stringResource(R.string.top_up_balance_title),
                onClick = { onAction(Event.OnToTopUpBalanceClick) },
                modifier = Modifier.weight(1f),
            )
        }
        // The subscription button appears only when the profile carries a subscription, and it
        // draws that value as its state.
        profile.subscription?.let {
            MultiStateButton(state = it, onClick = { onAction(Event.SubscriptionClick) })
        }
        (screenState.inviteFriendBlockState as? InviteFriendBlockState.Shown)?.let { shown ->
            InviteFriendCodeComponent(
                code = shown.inviteCode,
                codeWasCopied = DebouncedCopyClick(500, lastCopyClick, onAction, screenState, scope, clipboard),
                onShareCode = { ShareInviteCodeAction(onAction, screenState, context)() },
            )
        }
        // Once the user has been invited, the entry for typing an invite code is hidden.
        if (!screenState.isInvited) {
            DetailDisclosureButton(stringResource(R.string.enter_invite_code), { onAction(Event.InviteCodeClick) })
        }
        DetailDisclosureButton(stringResource(R.string.i_like_text), { onAction(Event.LikeClick) })
        DetailDisclosureButton(stringResource(R.string.my_favorite_text), { onAction(Event.FavoriteClick) })
        DetailDisclosureButton(stringResource(R.string.profile_viewing_history), { onAction(Event.ViewingHistory) })
        DetailDisclosureButton(stringResource(R.string.reward_modal_title), { onAction(Event.RewardsClick) })
        DetailDisclosureButton(stringResource(R.string.subtitle_header), { onAction(Event.LangClick) })
        DetailDisclosureButton(stringResource(R.string.settings_header), { onAction(Event.SettingsClick) })
        // The feedback entry's text is formatted with the build's version name. It takes the full
        // width, unlike the entries above it.
        DetailDisclosureButton(
            stringResource(R.string.feedback_title, BuildConfig.VERSION_NAME),
            { onAction(Event.FeedbackClick) },
            modifier = Modifier.fillMaxWidth(),
        )
        // The feedback's warning (no mail app), while it is set.
        screenState.error?.message?.let {
            // The message is drawn as a red caption under the last entry. A null error or a null
            // message draws nothing.
            Text(text = it, color = StoriesTheme.colors.appRedV2, style = StoriesTheme.typography.caption)
        }
    }
}
