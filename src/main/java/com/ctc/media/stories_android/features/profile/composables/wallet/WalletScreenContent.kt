/*
 * Draws the wallet screen: a rounded background panel, a fading block with the balance label and
 * three wallet action buttons, and a toolbar row with a back icon and title. Every tap is
 * forwarded as a WalletContract event through onEvent, so the screen keeps no state of its own.
 * Its height, fade and top offsets come from the toolbar scaffold state, the textAlpha state and
 * the status bar padding passed in by the caller.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.features.profile.composables.wallet.WalletContract.Event
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.components.DetailDisclosureButton
import com.ctc.media.stories_android.uikit.components.toolbar.CollapsingToolbarScaffoldState

import java.util.Locale

internal class WalletScreenContent(
    private val toolbarScaffoldState: CollapsingToolbarScaffoldState,
    private val statusBarPadding: Float,
    private val designSystem: StoriesDesignSystem,
    private val widthModifier: Modifier,
    private val textAlpha: State<Float>,
    private val onEvent: (Event) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The panel's height follows the collapsing toolbar's current height, so the panel resizes
        // as the toolbar state changes. The toolbar height goes through pxToDpFloat before `.dp`
        // is applied.
        Box(
            modifier = Modifier
                .background(
                    color = StoriesTheme.colors.surfaceLighter,
                    shape = RoundedCornerShape(
                        bottomStart = 44.dp,
                        bottomEnd = 44.dp
                    )
                )
                .fillMaxWidth()
                .height(
                    toolbarScaffoldState.toolbarState.height.pxToDpFloat().dp
                )
        )

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Reading textAlpha.value here subscribes this column to the state, so the whole block
            // recomposes and fades as the value changes. The top offset is the status bar padding
            // plus 112dp on tablets or 96dp otherwise: with 24 status bar padding that is 136dp or
            // 120dp. This keeps the block below the toolbar row, which ends at status bar padding
            // plus 72dp.
            Column(
                modifier = Modifier
                    .alpha(textAlpha.value)
                    .padding(top = statusBarPadding.dp + if (designSystem.isTablet) 64.dp + 48.dp else 64.dp + 32.dp)
                    .then(widthModifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Locale.ROOT makes the uppercasing independent of the device locale, so the
                // casing of letters such as i does not change with the language setting.
                Text(
                    text = stringResource(id = R.string.profile_balance).uppercase(Locale.ROOT),
                    color = StoriesTheme.colors.textSecondary,
                    style = StoriesTheme.typography.headers_h3
                )

                // This box has no content and only reserves space below the label. Its 8dp padding
                // and 96dp height, plus the divider's 10dp top padding, place the divider 114dp
                // below the label.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(96.dp)
                        .fillMaxWidth()
                )

                HorizontalDivider(
                    modifier = Modifier.padding(top = 10.dp, bottom = 24.dp),
                    color = StoriesTheme.colors.divider
                )

                // Each of the three buttons sends a different Event on click and passes a null
                // trailing icon. They are separated by 24dp spacers, and a 32dp spacer closes the
                // column.
                DetailDisclosureButton(
                    text = stringResource(R.string.wallet_payment_history),
                    onClick = { onEvent(Event.OpenPaymentHistoryClick) },
                    leadingIcon = R.drawable.ic_transactions_v2,
                    trailingIcon = null
                )

                VSpacer(height = 24.dp)

                DetailDisclosureButton(
                    text = stringResource(R.string.wallet_open_episodes),
                    onClick = { onEvent(Event.OpenEpisodesClick) },
                    leadingIcon = R.drawable.ic_unlock_v2,
                    trailingIcon = null
                )

                VSpacer(height = 24.dp)

                DetailDisclosureButton(
                    text = stringResource(R.string.wallet_auto_open_episodes),
                    onClick = { onEvent(Event.AutoOpenEpisodesClick) },
                    leadingIcon = R.drawable.ic_resource_switch,
                    trailingIcon = null
                )

                VSpacer(height = 32.dp)
            }
        }

        // This row is emitted last and sits 32dp below the status bar padding, so it lies above
        // the start of the fading column. The 32dp icon is centred vertically in the 40dp row
        // height.
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = statusBarPadding.dp + 32.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .height(40.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back icon takes no alpha modifier, so it stays fully visible while the title and
            // the column fade.
            Icon(
                painter = painterResource(id = R.drawable.ic_back_v2),
                contentDescription = "Back button",
                modifier = Modifier
                    .size(32.dp)
                    .clickable { onEvent(Event.OnBackPressed) },
                tint = StoriesTheme.colors.white
            )

            HSpacer(width = 40.dp)

            // The title shares the textAlpha fade with the column and is cut with an ellipsis
            // after two lines.
            Text(
                text = stringResource(id = R.string.profile_wallet_header_v2),
                modifier = Modifier
                    .alpha(textAlpha.value),
                color = StoriesTheme.colors.white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = StoriesTheme.typography.medium
            )
        }
    }
}
