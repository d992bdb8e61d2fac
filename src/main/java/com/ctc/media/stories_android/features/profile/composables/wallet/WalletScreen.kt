/*
 * Renders a wallet screen with a collapsing toolbar scaffold, a paged list of account operations
 * and previews for phone and tablet. WalletScreen sends Init once, then reports top-up clicks
 * through onEvent. The toolbar's progress value drives the header: lerp blends padding, centering
 * and icon size between their values at progress 0 and at progress 1. The list is built from
 * state.incomes through Paging's lazy items, with a sticky header and one row per loaded index.
 * TransactionItem draws a single operation row with its signed, colored amount.
 */
package com.ctc.media.stories_android.features.profile.composables.wallet

import android.content.res.Resources
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.ctc.media.domain.features.user.incomes.models.OperationsType
import com.ctc.media.domain.features.user.operations.models.UserAccountOperations
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.HSpacer
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.debouncedClickable
import com.ctc.media.stories_android.core.composable.modifiers.border.colorfulGradientBorder
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.components.AnimatedCoinsAmount
import com.ctc.media.stories_android.uikit.components.toolbar.CollapsingToolbarScaffoldState
import com.ctc.media.stories_android.uikit.components.toolbar.FabPosition
import com.ctc.media.stories_android.uikit.components.toolbar.FabPositionSpec
import com.ctc.media.stories_android.uikit.components.toolbar.ScrollStrategy
import com.ctc.media.stories_android.uikit.components.toolbar.ToolbarWithFabScaffold
import com.ctc.media.stories_android.uikit.components.toolbar.rememberCollapsingToolbarScaffoldState
import com.ctc.media.stories_android.uikit.designSystem
import com.ctc.media.stories_android.utils.dateTimePattern2
import kotlinx.coroutines.flow.flowOf
import org.joda.time.DateTime

@Composable
@Suppress("LongMethod")
internal fun WalletScreen(
    state: WalletContract.ScreenState,
    onEvent: (WalletContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reads designSystem once, so the remember block, padding math and toolbar lambdas in this
    // composition all use the same instance.
    val designSystem = designSystem

    // Converts the root view's status bar inset from pixels to dp with the current density. It is
    // used as extra top padding for the toolbar row and is also passed to WalletScreenContent as a
    // raw float.
    val statusBarPadding = with(LocalDensity.current) {
        WindowInsetsCompat.toWindowInsetsCompat(LocalView.current.rootWindowInsets)
            .getInsets(WindowInsetsCompat.Type.statusBars()).top.toDp()
    }

    val toolbarState: CollapsingToolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
    // Animates toward the toolbar's progress so WalletScreenContent gets a smoothed value. The
    // toolbar row below reads the raw progress directly instead.
    val progressAnimation = animateFloatAsState(
        targetValue = toolbarState.toolbarState.progress,
    )

    val isTablet = designSystem.isTablet
    // Keyed on isTablet, so the modifier is rebuilt only when the form factor flag changes. On
    // tablets it is a fixed eight-column width. On phones it fills the width with 32dp side
    // padding. The sticky header and the list rows share it.
    val headerContentPaddingModifier = remember(isTablet) {
        if (isTablet) {
            Modifier.width(designSystem.widthFromColumnCount(8).dp)
        } else {
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        }
    }

    // Window container width, converted from pixels to dp.
    val maxContentWidth = with(LocalDensity.current) {
        LocalWindowInfo.current.containerSize.width.toDp()
    }

    // On tablets, half the space left beside the eight-column block, so the toolbar row lines up
    // with the centered content. For example, an 800dp window and a 600dp block give 100dp on each
    // side. Phones use 32dp, the same as the header's side padding.
    val maxContentPadding = if (isTablet) {
        (maxContentWidth - designSystem.widthFromColumnCount(8).dp) / 2
    } else 32.dp

    // The key is constant, so Init is sent when the screen first enters composition and not on
    // later recompositions.
    LaunchedEffect(key1 = "init") {
        onEvent(WalletContract.Event.Init)
    }

    Box(modifier = modifier.fillMaxSize()) {
        // WalletScreenContent(...) returns a composable lambda, and the trailing () invokes it
        // inside the toolbar slot.
        ToolbarWithFabScaffold(
            modifier = modifier
                .background(StoriesTheme.colors.surface)
                .fillMaxSize(),
            state = toolbarState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                WalletScreenContent(
                    toolbarState,
                    statusBarPadding.value,
                    designSystem,
                    headerContentPaddingModifier,
                    progressAnimation,
                    onEvent,
                )()
            },
            toolbarModifier = {
                val progress = toolbarState.toolbarState.progress
                Row(
                    modifier = Modifier.padding(
                        start = lerp(48f, maxContentPadding.value, progress).dp,
                        top = statusBarPadding + 32.dp,
                        end = lerp(16f, maxContentPadding.value, progress).dp,
                        bottom = 16.dp,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight falls from 1 at progress 0 to 0 at progress 1. At progress 0 this
                    // spacer and the weight-1 spacer after the amount split the free space, which
                    // centers the amount. The spacer is skipped at 0 because Modifier.weight
                    // rejects non-positive values.
                    val center = lerp(1f, 0f, progress)
                    if (center != 0f) Spacer(modifier = Modifier.weight(center))
                    AnimatedCoinsAmount(
                        amount = state.amount,
                        progress = progress,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The button's inner padding grows from 6dp to 12dp with progress; at progress
                    // 0.5 it is 9dp.
                    val aniamtePadding = lerp(6f, 12f, progress).dp
                    Box(modifier = Modifier
                        .colorfulGradientBorder()
                        .padding(aniamtePadding)
                        .debouncedClickable { onEvent(WalletContract.Event.TopUpBalanceClick) }
                    ) {
                        // The icon grows from 14dp to 24dp with progress, in step with the padding
                        // above. It has no content description.
                        Image(
                            painter = painterResource(id = R.drawable.ic_add),
                            contentDescription = null,
                            modifier = Modifier.size(lerp(14f, 24f, progress).dp)
                        )
                    }
                }
            },
            startPosition = FabPositionSpec(
                fabPosition = FabPosition.Start,
                topOffset = if (designSystem.isTablet) 66.dp else 80.dp,
                startOffset = 0.dp,
            ),
            endPosition = FabPositionSpec(
                fabPosition = FabPosition.Center,
                topOffset = 0.dp,
            ),
            content = {
                val items = state.incomes.collectAsLazyPagingItems()
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 32.dp),
                    contentPadding = PaddingValues(bottom = 100.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // WalletStickyHeader is invoked as a receiver inside the item scope, so it
                    // stays pinned while rows scroll under it.
                    stickyHeader {
                        with(WalletStickyHeader(headerContentPaddingModifier)) { invoke(it) }
                    }

                    // The count comes from the paging snapshot. Each index is handed to
                    // WalletIncomeItem along with the same width modifier as the header.
                    items(items.itemCount) {
                        with(WalletIncomeItem(items, headerContentPaddingModifier)) { invoke(it) }
                    }
                }
            },
        )
        // Drawn after the scaffold, so it sits above the bottom of the list and fades from
        // transparent to the surface color over 142dp. The list's 100dp bottom content padding
        // lets the last rows scroll up out of the strongest part of the fade.
        Box(
            Modifier
                .fillMaxWidth()
                .height(142.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            StoriesTheme.colors.surface
                        )
                    )
                )
        )
    }
}

/**
 * Lays out one operation: title and date on the left, taking all remaining width, and the signed
 * amount on the right, end-aligned.
 */
@Composable
internal fun TransactionItem(
    modifier: Modifier,
    operations: UserAccountOperations
) {
    // Modifier.then(modifier) applies the caller's modifier unchanged.
    Row(
        modifier = Modifier.then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A blank title, including an empty one, falls back to the localized name of the
            // operation type.
            Text(
                text = operations.title.ifBlank { stringResource(id = operations.typeOfOperation.nameResId) },
                color = StoriesTheme.colors.white,
                style = StoriesTheme.typography.mono_m1,
            )
            VSpacer(4.dp)
            // Formats the Joda DateTime with the shared dateTimePattern2 pattern.
            Text(
                text = operations.createdAt.toString(dateTimePattern2),
                color = StoriesTheme.colors.textSecondaryV2,
                style = StoriesTheme.typography.mono_m2,
            )
        }
        HSpacer(8.dp)
        // The sign and color both follow isIncome. An income of 50 shows "+ 50" in the gold color.
        // An expense of 50 shows "- 50" in the alert color. The amount is appended as it is
        // stored.
        Text(
            text = buildString {
                if (operations.isIncome) append("+ ") else append("- ")
                append(operations.amount)
            },
            color = if (operations.isIncome) StoriesTheme.colors.textGold else StoriesTheme.colors.textAlert,
            style = StoriesTheme.typography.medium,
            textAlign = TextAlign.End
        )
    }
}

@Preview
@Composable
private fun TransactionItemPReview() {
    // A sample income of 50 dated now, with a fixed title and the Other type, so the title branch
    // is shown rather than the fallback.
    val mockModel = UserAccountOperations(
        amount = 50,
        createdAt = DateTime.now(),
        isIncome = true,
        title = "Награда за подключение пуш уведомелний",
        typeOfOperation = OperationsType.Other
    )
    StoriesAndroidTheme {
        TransactionItem(Modifier.fillMaxWidth(), mockModel)
    }
}

/**
 * Divides pixels by the system display density, not the composition's LocalDensity. For example,
 * 300 at density 2.0 gives 150f.
 */
fun Int.pxToDpFloat(): Float = this / Resources.getSystem().displayMetrics.density

@Preview
@Composable
private fun WalletScreenPreview() {
    // The same sample operation as the row preview, reused as the single list entry.
    val mockModel = UserAccountOperations(
        amount = 50,
        createdAt = DateTime.now(),
        isIncome = true,
        title = "Награда за подключение пуш уведомелний",
        typeOfOperation = OperationsType.Other
    )
    StoriesAndroidTheme {
        // Wraps one item in a static PagingData flow, so the list shows exactly one row.
        val state = WalletContract.ScreenState(
            incomes = flowOf(PagingData.from(listOf(mockModel))),
        )
        WalletScreen(state, {})
    }
}

/**
 * A tablet-sized preview with empty paging data, showing only the header layout and the overlays.
 */
@Preview(heightDp = 1000, widthDp = 800, device = Devices.TABLET)
@Composable
private fun WalletScreenExpandedPreview() {
    StoriesAndroidTheme {
        WalletScreen(
            state = WalletContract.ScreenState(incomes = flowOf(PagingData.empty())),
            onEvent = {},
        )
    }
}

/**
 * A second 800 by 1000 dp tablet preview with the same empty state.
 */
@Preview(
    widthDp = 800,
    heightDp = 1000,
    device = Devices.TABLET
)
@Composable
private fun TabletWalletScreenPreview() {
    StoriesAndroidTheme {
        WalletScreen(
            state = WalletContract.ScreenState(incomes = flowOf(PagingData.empty())),
            onEvent = {},
        )
    }
}
