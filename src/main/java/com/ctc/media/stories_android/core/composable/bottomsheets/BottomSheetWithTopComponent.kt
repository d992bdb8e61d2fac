/*
 * Lays out a sheet as a centered column: a top slot box, an 8dp gap, then a dark, rounded,
 * bordered body box. Taps on the column call onDismissClick, but the body consumes its own taps.
 * Both boxes share one width modifier, picked from the tablet flag.
 */
package com.ctc.media.stories_android.core.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp

import com.ctc.media.sdk.utils.VSpacer
import com.ctc.media.stories_android.core.composable.modifiers.border.greyBorder
import com.ctc.media.stories_android.core.composable.modifiers.noRippleClickable
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem

@Composable
fun BaseBottomSheetWithTopComponent(
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val system = designSystem
    val isTablet = system.isTablet
    val corners = RoundedCornerShape(32.dp)
    
    // Tablets get a width from widthFromColumnCount(8) with 16dp side padding and clipping, while
    // phones fill the width. The modifier is rebuilt only when isTablet changes.
    val sizeModifier = remember(isTablet) {
        if (isTablet) Modifier.width(system.widthFromColumnCount(8).dp).padding(horizontal = 16.dp).clip(corners)
        else Modifier.fillMaxWidth()
    }
    
    // The dismiss click sits on the caller's modifier, so taps that the children don't consume,
    // including plain areas of the top box, dismiss the sheet.
    Column(
        modifier = modifier.noRippleClickable { onDismissClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val colors = StoriesTheme.colors
        Box(modifier = Modifier.then(sizeModifier), contentAlignment = Alignment.TopStart) {
            topContent()
        }
        VSpacer(8.dp)
        // Tablets already carry 16dp side padding from sizeModifier, so 0dp here avoids doubling
        // it, and phones get their 16dp here instead. The nested scroll interop connection lets
        // scrollable content cooperate with a View-based scrolling parent.
        Box(
            modifier = sizeModifier
                .padding(horizontal = if (isTablet) 0.dp else 16.dp)
                .clip(corners)
                .background(Color(0xF019191F), corners)
                .greyBorder(corners)
                .border(1.dp, colors.white.copy(alpha = 0.05f), corners)
                .nestedScroll(rememberNestedScrollInteropConnection())
                // Consumes taps on the sheet body so they don't reach the dismiss handler
                .noRippleClickable { },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
