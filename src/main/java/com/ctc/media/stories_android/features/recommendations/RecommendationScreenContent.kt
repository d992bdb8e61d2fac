/*
 * Renders the end-of-playback recommendation overlay: a dimmed full-screen backdrop, a bottom card
 * that names the finished project, a snapping horizontal row of next projects, and a "see" button
 * with a timed progress fill. Every visual part is built inside RecommendationScreenContent, and
 * it reports what the user does through onEvent. Two invisible placeholder boxes record their
 * window positions and sizes. A launched effect then moves a floating copy of the first poster
 * toward the top placeholder and then the bottom one. Each phase runs inside coroutineScope, so it
 * finishes before the next phase begins. The Animatables and flags used by the move are shared
 * with the row content, which draws the in-list items.
 */
package com.ctc.media.stories_android.features.recommendations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil3.compose.AsyncImage

import com.ctc.media.sdk.R as SdkR
import com.ctc.media.sdk.projects.models.domain.highestResWithAspectRatio
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationEvent
import com.ctc.media.sdk.recommendation.RecommendationContract.RecommendationState
import com.ctc.media.stories_android.R
import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.screens.main.views.fillWidthOfParent
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Draws nothing for an empty project list. Otherwise it composes three siblings of one box: the
 * backdrop with its placeholders, the card, and the floating poster. Their z-indexes are 0, 3 and
 * a changing value, which decides what covers what while the poster moves.
 */
@Composable
fun RecommendationScreenContent(
    state: RecommendationState,
    onEvent: (RecommendationEvent) -> Unit
) {
    // The return also guards state.projects.first() further down, which would throw
    // NoSuchElementException on an empty list.
    if (state.projects.isEmpty()) {
        return
    }

    val bgColor = StoriesTheme.colors
    // The start width doubles as the floating poster's initial width and as the fallback item
    // width in the scroll-progress calculation.
    val startImageWidth = 118.dp
    val endImageWidth = 96.dp
    val endImageHeight1 = 168.dp
    val endImageHeight2 = 137.dp
    val itemSpacing = 8.dp
    val horizontalPadding = 32.dp

    val listState = rememberLazyListState()
    // Snapping to SnapPosition.Start leaves one item at the leading edge after a fling. The
    // selection effect below relies on that, because it reads firstVisibleItemIndex.
    val flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Start)

    val density = LocalDensity.current
    // The pixel values are taken from the current density. Both feed the scroll-progress fraction,
    // and the width also picks the poster resize.
    val itemSpacingPx = with(density) { itemSpacing.toPx() }
    val startImageWidthPx = with(density) { startImageWidth.toPx() }
    // Built once without keys, so later changes to state.projects do not reach this list. Each
    // entry holds the poster URL chosen for the start width (empty if there is no poster), then
    // the project name, then the project id.
    val images = remember {
        mutableStateOf(
            state.projects.map {
                Triple(
                    /* first = */ it.poster?.resizes?.highestResWithAspectRatio(startImageWidthPx)?.url.orEmpty(),
                    /* second = */ it.projectName,
                    /* third = */ it.projectId
                )
            }
        )
    }
    // Kept from the first composition, so the header title and the floating poster stay on the
    // same project even if the state list changes.
    val first = remember { state.projects.first() }

    // These remember window positions and sizes reported by onGloballyPositioned. They start at
    // zero, so any target computed before layout reports would be measured from the origin.
    val isAnimationRunning = remember { mutableStateOf(false) }
    val startItemOffset = remember { mutableStateOf(Offset.Zero) }
    val startItemSize = remember { mutableStateOf(IntSize.Zero) }
    val bgTopItemPosition = remember { mutableStateOf(Offset.Zero) }
    val bgTopItemSize = remember { mutableStateOf(IntSize.Zero) }
    val bgBottomItemPosition = remember { mutableStateOf(Offset.Zero) }
    val bgBottomItemSize = remember { mutableStateOf(IntSize.Zero) }

    // These Animatables are shared with the row content. This function animates them, and the row
    // reads them to place the items.
    val itemSecondStartPaddingAnim = remember { Animatable(0.dp, Dp.VectorConverter) }
    val itemInListOffsetAnim = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    val isAnimationStarted = remember { mutableStateOf(false) }
    val isDoneAnimatedToTop = remember { mutableStateOf(false) }
    val isDoneAnimatedStartItemOffset = remember { mutableStateOf(false) }
    // Plain floats handed to the row content, which owns what they mean.
    val itemTopPadding = remember { mutableFloatStateOf(62f) }
    val secondItemTopPadding = remember { mutableFloatStateOf(30f) }

    // Because of distinctUntilChanged, only the transitions of isScrollInProgress arrive here. So
    // UserInProgress fires once per scroll start, and only after isDoneAnimatedStartItemOffset has
    // been set.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collectLatest { isScrolling ->
                if (isScrolling && isDoneAnimatedStartItemOffset.value) {
                    onEvent.invoke(RecommendationEvent.UserInProgress)
                }
            }
    }

    LaunchedEffect(listState) {
        // Reports a selection each time the snapped leading item changes, counted without the
        // first (current) project as SetProjects does. An index past the end is ignored.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collectLatest { index ->
                state.projects.drop(1).getOrNull(index)?.let {
                    onEvent.invoke(RecommendationEvent.SetSelectedProject(it))
                }
            }
    }

    // The zIndex of 1 keeps the whole overlay above its composed siblings. Inside it, the card
    // uses zIndex 3 and the floating poster switches between 100, 10 and 2.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor.surfacePrimary.copy(alpha = 0.65f))
            .zIndex(1f)
    ) {
        // A tap anywhere on the backdrop sends the same SeeButtonClick as the button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable {
                    onEvent.invoke(RecommendationEvent.SeeButtonClick)
                }
        ) {
            // Never painted. It only measures a 186×263 dp area below the status bar whose window
            // position is the target of the upward move.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.TopCenter)
                    .width(186.dp)
                    .height(263.dp)
                    .onGloballyPositioned { coordinates ->
                        bgTopItemPosition.value = coordinates.positionInWindow()
                        bgTopItemSize.value = coordinates.size
                    }
            )
            // Also unpainted. It measures a 242×345 dp area 130 dp above the navigation bar, which
            // the poster moves to in the final phase.
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = 130.dp)
                    .align(Alignment.BottomCenter)
                    .width(242.dp)
                    .height(345.dp)
                    .onGloballyPositioned { coordinates ->
                        bgBottomItemPosition.value = coordinates.positionInWindow()
                        bgBottomItemSize.value = coordinates.size
                    }
            )
        }
        val recommendationContainerShape = remember { RoundedCornerShape(horizontalPadding) }
        val designSystem = designSystem
        val isTablet = designSystem.isTablet
        // Recomputed only when isTablet changes. Tablets get the width of eight design-system
        // columns, and phones fill the width.
        val containerWidthModifier = remember(isTablet) {
            if (isTablet) {
                Modifier.width(designSystem.widthFromColumnCount(8).dp)
            } else {
                Modifier.fillMaxWidth()
            }
        }

        // The clip and the background share one shape, so the translucent fill and both borders
        // follow the same 32 dp corners.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .then(containerWidthModifier)
                .wrapContentHeight()
                .clip(recommendationContainerShape)
                .background(
                    color = Color(0xF019191F),
                    shape = recommendationContainerShape,
                )
                .greyBorder(
                    shape = recommendationContainerShape
                )
                .border(
                    width = 1.dp,
                    color = bgColor.white.copy(alpha = 0.05f),
                    shape = recommendationContainerShape
                )
                .zIndex(3f)
        ) {
            // Sends OnCloseClick, which is a separate event from the see action.
            Image(
                painter = painterResource(id = R.drawable.ic_close_grey),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(24.dp)
                    .noRippleClickable { onEvent.invoke(RecommendationEvent.OnCloseClick) }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = SdkR.string.watched_the_end).uppercase(),
                    color = Color(0xFF9697A0).copy(alpha = 0.5f),
                    style = StoriesTheme.typography.headers_h3
                )
                VSpacer(height = 16.dp)
                // Shows the remembered first project, which is the one just watched.
                Text(
                    text = first.projectName,
                    color = StoriesTheme.colors.white,
                    style = StoriesTheme.typography.headers_h1
                )
                VSpacer(height = 24.dp)
                HorizontalDivider(
                    color = StoriesTheme.colors.surfaceDivider
                )
                VSpacer(height = 24.dp)
                Text(
                    text = stringResource(id = SdkR.string.see_next).uppercase(),
                    color = Color(0xFF9697A0).copy(alpha = 0.5f),
                    style = StoriesTheme.typography.headers_h3
                )
                VSpacer(height = 24.dp)

                // Derived from the list layout, so readers recompose only when the Anim value
                // changes. Example: a 236 px item plus 16 px spacing gives 252 px, so a scroll
                // offset of 126 px yields index i, next i + 1 and progress 0.5.
                val animState = remember(listState) {
                    derivedStateOf {
                        val layoutInfo = listState.layoutInfo
                        // Before the first layout there are no visible items. The sentinel uses -1
                        // for both indexes and progress 0.
                        if (layoutInfo.visibleItemsInfo.isEmpty()) return@derivedStateOf Anim(-1, -1, 0f)

                        val firstVisibleItemIndex = listState.firstVisibleItemIndex
                        val currentItemIndex = firstVisibleItemIndex
                        val nextItemIndex = firstVisibleItemIndex + 1

                        val firstVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == firstVisibleItemIndex }

                        // If the leading item is missing from visibleItemsInfo, the configured
                        // start width is used instead.
                        val currentItemWidth = firstVisibleItem?.size?.toFloat() ?: startImageWidthPx
                        val itemWidthWithSpacing = (currentItemWidth) + itemSpacingPx
                        // The divisor is held at 1 px or more to avoid dividing by zero. The
                        // result is clamped so that a wide offset cannot push progress past 1.
                        val progress =
                            (listState.firstVisibleItemScrollOffset / itemWidthWithSpacing.coerceAtLeast(1f)).coerceIn(0f, 1f)

                        Anim(currentItemIndex, nextItemIndex, progress)
                    }
                }

                BoxWithConstraints(
                    modifier = Modifier
                        .fillWidthOfParent(horizontalPadding)
                ) {
                    // The row content receives every shared Animatable, flag and size holder. That
                    // is how it draws the items in step with the floating-poster sequence and
                    // reports the start item's offset and size back.
                    with(RecommendationLazyRowContent(
                        startImageWidth,
                        itemSpacing,
                        endImageHeight1,
                        horizontalPadding,
                        listState,
                        flingBehavior,
                        animState,
                        onEvent,
                        first,
                        itemInListOffsetAnim,
                        itemSecondStartPaddingAnim,
                        isDoneAnimatedToTop,
                        images,
                        endImageWidth,
                        endImageHeight2,
                        startItemSize,
                        isAnimationRunning,
                        itemTopPadding,
                        secondItemTopPadding,
                        startItemOffset
                    )) { content() }
                }

                VSpacer(height = 24.dp)
                // The button auto-advances when its progress bar finishes unless
                // state.userIsProgress is true. Scrolling after the start offset animation emits
                // UserInProgress.
                ViewProjectButton(
                    unsub = state.userIsProgress,
                    onNextClick = {
                        onEvent.invoke(RecommendationEvent.SeeButtonClick)
                    },
                )
            }
        }

        // State for the floating poster. It starts at the start width and at the taller end
        // height, with zero translation.
        val animatedOffset = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
        val animatedWidth = remember { Animatable(startImageWidth, Dp.VectorConverter) }
        val animatedHeight = remember { Animatable(endImageHeight1, Dp.VectorConverter) }
        val animatedCornerRadius = remember { Animatable(itemSpacing, Dp.VectorConverter) }
        // Starts at 100 so the poster draws over the card. It drops to 10 for the upward phase and
        // to 2 afterwards, which puts it beneath the card (zIndex 3) but above the backdrop.
        val progressItemZIndex = remember { mutableFloatStateOf(100f) }

        // Keyed on isAnimationStarted.value, so the sequence runs on first composition and again
        // whenever that flag changes.
        LaunchedEffect(isAnimationStarted.value) {
            // The sequence starts 500 ms after launch. The placeholder positions read below are
            // whatever onGloballyPositioned has stored by that time.
            delay(500)
            val firstItemFinishPadding = with(density) { 4.dp.toPx() }
            val secondItemFinishPadding = with(density) { 25.dp.toPx() }
            val positionAnimStartPadding = 10.dp

            progressItemZIndex.floatValue = 10f

            // coroutineScope returns only after every coroutine launched inside it has completed.
            // That is why each phase finishes before the next one reads itemInListOffsetAnim or
            // the placeholder positions.
            coroutineScope {
                animateItemToTop(
                    itemInListOffsetAnim = itemInListOffsetAnim,
                    preAnimOffsetX = firstItemFinishPadding,
                    preAnimOffsetY = secondItemFinishPadding,
                    itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
                    preAnimPadding = positionAnimStartPadding
                )
            }

            // The poster's current top-left is its base offset plus the in-list translation left
            // by the previous phase. This value is reused for both targets, because both are
            // translations from the same base.
            val btnTopLeft = startItemOffset.value + itemInListOffsetAnim.value
            val targetOffset = bgTopItemPosition.value - btnTopLeft

            // The overshoot point sits 15 dp above the top target. The bottom overshoot sits 15 dp
            // below its target.
            val targetOffsetWithTranslation = targetOffset + Offset(0f, -with(density) { 15.dp.toPx() })

            // Setting this before the move starts makes the poster visible. It also switches its
            // translation source from itemInListOffsetAnim to animatedOffset.
            isAnimationRunning.value = true
            coroutineScope {
                launchItemAnimations(
                    itemInListOffsetAnim = itemInListOffsetAnim,
                    itemSecondStartPaddingAnim = itemSecondStartPaddingAnim,
                    isDoneAnimatedStartItemOffset = isDoneAnimatedStartItemOffset,
                    animatedWidth = animatedWidth,
                    density = density,
                    bgTopItemSize = bgTopItemSize,
                    animatedHeight = animatedHeight,
                    animatedCornerRadius = animatedCornerRadius,
                    animatedOffset = animatedOffset,
                    targetOffsetTop = targetOffset,
                    spacingPx = itemSpacingPx,
                    listState = listState,
                    startItemSize = startItemSize
                )
            }


            // Runs after launchItemAnimations has returned. Over 150 ms with
            // FastOutLinearInEasing, the poster moves from wherever that helper left
            // animatedOffset to the point above the top target.
            animatedOffset.animateTo(
                targetValue = targetOffsetWithTranslation,
                animationSpec = tween(
                    durationMillis = OVERSHOOT_ANIMATION_DURATION,
                    easing = FastOutLinearInEasing
                )
            )

            // Passed to the row content, which can react once the poster has reached the top.
            isDoneAnimatedToTop.value = true

            progressItemZIndex.floatValue = 2f

            // Measured from the same btnTopLeft as the top target. The helper receives both the
            // overshoot point and the final bottom offset.
            val secondItemTargetOffset = bgBottomItemPosition.value - btnTopLeft
            val secondItemTargetOffsetWithTranslation =
                secondItemTargetOffset + Offset(0f, with(density) { 15.dp.toPx() })

            coroutineScope {
                runBottomItemAnimations(
                    animatedWidth = animatedWidth,
                    density = density,
                    bgBottomItemSize = bgBottomItemSize,
                    animatedHeight = animatedHeight,
                    animatedOffset = animatedOffset,
                    targetOvershootBottom = secondItemTargetOffsetWithTranslation,
                    targetOffsetBottom = secondItemTargetOffset,
                )
            }
        }

        // Uses the poster's origin URL rather than the resized one chosen for the row. The size
        // follows the animated width and height.
        Item(
            url = first.poster?.originUrl.orEmpty(),
            width = animatedWidth.value,
            height = animatedHeight.value,
            modifier = Modifier
                .zIndex(progressItemZIndex.floatValue)
                .offset(
                    x = with(density) { startItemOffset.value.x.toDp() },
                    y = with(density) { startItemOffset.value.y.toDp() }
                )
                .graphicsLayer {
                    // Before the sequence starts, the poster mirrors the in-list translation. Once
                    // isAnimationRunning is set, it follows animatedOffset.
                    translationX =
                        if (isAnimationRunning.value) animatedOffset.value.x else itemInListOffsetAnim.value.x
                    translationY =
                        if (isAnimationRunning.value) animatedOffset.value.y else itemInListOffsetAnim.value.y
                    // The poster is always composed, but it stays fully transparent until the
                    // animation starts.
                    alpha = if (isAnimationRunning.value) 1f else 0f
                }
        )
    }
}

/**
 * Shows a URL image with 8 dp corners. If a height is given the image gets a fixed size; otherwise
 * its height follows the width at a 0.7 aspect ratio.
 */
@Composable
internal fun Item(
    url: String,
    width: Dp,
    height: Dp? = null,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .then(
                if (height != null) {
                    Modifier.size(width, height)
                } else {
                    // The aspect ratio divides width by 0.7 to get height. For example, 96 dp wide
                    // gives about 137.14 dp tall.
                    Modifier
                        .width(width)
                        .aspectRatio(0.7f)
                }
            )
            .clip(RoundedCornerShape(8.dp))
    )
}

/**
 * A 48 dp button with a fill behind its label. Tapping it and the fill finishing both call the
 * same onNextClick.
 */
@Composable
private fun ViewProjectButton(
    unsub: Boolean,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val roundedShape = RoundedCornerShape(12.dp)

    Box(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    color = StoriesTheme.colors.white10,
                    shape = roundedShape
                )
                .clip(roundedShape)
                .noRippleClickable(onNextClick)
        )
    ) {
        // Declared before the Row, so the fill draws underneath the icon and label.
        AnimatedProgressBar(
            unsub = unsub,
            onComplete = { onNextClick() },
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_button_play_v2),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = StoriesTheme.colors.white
            )
            Text(
                text = stringResource(id = SdkR.string.see).uppercase(),
                color = StoriesTheme.colors.white,
                style = StoriesTheme.typography.b2
            )
        }
    }
}

/**
 * Fills its parent's width over the given duration and calls onComplete at the end, unless unsub
 * is true. The default duration is 5000 ms.
 */
@Composable
fun AnimatedProgressBar(
    unsub: Boolean,
    modifier: Modifier = Modifier,
    duration: Int = 5000,
    onComplete: () -> Unit
) {
    var progress by remember { mutableFloatStateOf(0f) }

    // animateFloatAsState moves from 0 toward progress at a linear rate. The finished listener
    // checks unsub when the animation ends, so setting unsub mid-run suppresses onComplete.
    val animatedProgress = animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = duration,
            easing = LinearEasing,
        ),
        finishedListener = {
            if (!unsub) onComplete()
        }
    )

    // On first launch this sets the target to 1 and starts the fill. When unsub changes later, the
    // effect writes 1 again, which changes nothing and does not restart the fill.
    LaunchedEffect(unsub) {
        progress = 1f
    }

    // When unsub is true the bar is drawn at full width at once, ignoring the animated fraction.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .then(
                if (unsub) Modifier.fillMaxWidth() else Modifier.fillMaxWidth(animatedProgress.value)
            )
            .background(StoriesTheme.colors.appRedV2, RoundedCornerShape(8.dp))
    )
}


@Preview(heightDp = 683, widthDp = 440)
@Composable
private fun Preview() {
    StoriesAndroidTheme {

    }
}

@Preview(heightDp = 683, widthDp = 440)
@Composable
private fun Preview2() {
    StoriesAndroidTheme {

    }
}


private const val MAIN_DURATION_ANIMATION = 450
private const val OVERSHOOT_ANIMATION_DURATION = 150
private const val SETTLE_ANIMATION_DURATION = 200
/**
 * Works out to 450 + 150 = 600 ms.
 */
private const val DOWN_ANIMATION_DURATION = MAIN_DURATION_ANIMATION + OVERSHOOT_ANIMATION_DURATION
