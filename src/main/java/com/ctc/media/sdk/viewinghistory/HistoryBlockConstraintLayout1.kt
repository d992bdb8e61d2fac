/*
 * Composes one viewing-history entry inside a caller-supplied ConstraintLayout scope: a background
 * effect, an episode badge, a divider, a clickable poster, a second divider and a viewed-at badge.
 * The function marks that content was composed, resets the scope, creates six references in a
 * fixed order and constrains each child to one of them. Each divider's constraint is built from
 * the references of the elements on either side of it. After composition, a remembered action
 * built from the scope, the start and end states and the channel is handed to SideEffect.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.ctc.media.sdk.R
import com.ctc.media.sdk.models.ContentType
import com.ctc.media.sdk.utils.modifiers.debouncedClickableNoRipple
import com.ctc.media.sdk.viewinghistory.feature.ViewingHistoryFeatureSettings
import com.ctc.media.sdk.viewinghistory.models.domain.ViewingHistoryAttributes
import kotlinx.coroutines.channels.Channel

@Composable
internal fun HistoryBlockConstraintLayout(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<*>,
    start: MutableState<*>,
    end: MutableState<*>,
    item: ViewingHistoryAttributes,
    settings: ViewingHistoryFeatureSettings,
    onEvent: (ViewingHistoryEvent) -> Unit,
    position: Int,
    posterWidth: Dp,
) {
    // Written on every composition of this block so the shared tracker records that the content
    // ran.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content; any value already set is left unchanged.
    if (CompositionSource.Unknown == compositionSource.value) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the references from the previous pass, so createRefs starts over and yields six
    // references in the same order instead of accumulating new ones.
    scope.reset()
    with(scope) {
        val (episodeCount, topDivider, poster, bottomDivider, dateSection, backgroundAnchor) = createRefs()
        val context = LocalContext.current
        // Coil painter for the poster; the same placeholder drawable is used while loading and on
        // error.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context = context)
                .data(data = item.image?.originUrl)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .build()
        )
        // The background effect is given a modifier already constrained to the parent's full
        // width.
        settings.customization.contentCustomization.coverBackgroundEffect(
            Modifier.constrainAs(ref = backgroundAnchor, constrainBlock = FillParentWidthConstraint),
        )
        Box(
            modifier = Modifier.constrainAs(ref = episodeCount, constrainBlock = episodeBadgeConstraint),
            contentAlignment = Alignment.TopStart,
        ) {
            settings.customization.contentCustomization.episodeBadge(item)
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .constrainAs(
                    ref = topDivider,
                    constrainBlock = remember(episodeCount, poster) {
                        // Remembered on the two neighbouring references, so this constraint is
                        // rebuilt only when they change.
                        dividerConstraint(
                            prevBarrier = episodeCount,
                            postBarrier = poster,
                        )
                    },
                ),
            color = settings.customization.contentCustomization.dividerColor,
        )
        // Height follows from width through aspectRatio 0.7: a 105.dp posterWidth gives a 150.dp
        // tall poster, clipped to 8.dp rounded corners. The click handler is remembered on
        // onEvent, item and position.
        Box(
            modifier = Modifier
                .constrainAs(ref = poster, constrainBlock = posterConstraint)
                .debouncedClickableNoRipple(
                    onClick = remember(onEvent, item, position) { itemClickAction(onEvent, item, position) },
                )
                .width(posterWidth)
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(painter = painter, contentDescription = null)
            // Only SVOD items get the 40.dp subscription badge; it comes after the image in the
            // Box, so it is drawn over the image's top-end corner.
            if (item.contentType == ContentType.SVOD) {
                Image(
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(settings.customization.contentCustomization.subscriptionBadge),
                    contentDescription = null,
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .constrainAs(
                    ref = bottomDivider,
                    constrainBlock = remember(poster, dateSection) {
                        // Remembered the same way as the top divider, keyed on the poster and date
                        // references.
                        dividerConstraint(
                            prevBarrier = poster,
                            postBarrier = dateSection,
                        )
                    },
                ),
            color = settings.customization.contentCustomization.dividerColor,
        )
        Box(
            modifier = Modifier.constrainAs(ref = dateSection, constrainBlock = viewedAtConstraint),
            contentAlignment = Alignment.TopStart,
        ) {
            // The badge is given only the viewed-at time in milliseconds, not the whole item.
            settings.customization.contentCustomization.viewedAtBadge(item.viewedAt.millis)
        }
    }
    // The action is remembered on scope and channel only, so new start or end state objects do not
    // rebuild it. SideEffect runs it after each successful composition.
    SideEffect(remember(scope, channel) { sideEffectAction(scope, start, end, channel) })
}
