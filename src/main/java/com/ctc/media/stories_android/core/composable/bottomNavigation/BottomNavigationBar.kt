/*
 * Draws a bottom tab bar with a sliding indicator image above it, choosing a full-width phone row
 * or a centered tablet row by designSystem.isTablet. Both rows render one BottomNavigationItem per
 * tab and give each one a suspend callback that animates a shared Animatable holding the
 * indicator's x in pixels. The outer composable converts that pixel value to dp and offsets the
 * indicator, so the indicator moves only when an item calls its onCenterPositioned callback.
 * Clicks are passed straight to onTabClick, and a tab counts as selected when its list position
 * equals selectedIndex.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.designSystem

/**Компонент навигации нижнего меню и меню для табов*/
@Composable
fun BottomNavigationComponent(
    tabs:List<TabItem>,
    selectedIndex: Int,
    onTabClick:(tabItem:TabItem)->Unit,
    onSizeChanged:(size:IntSize)->Unit,
    modifier: Modifier = Modifier
) {
    // Kept across recompositions by remember and starts at 0f, so before any item reports a
    // position the indicator sits at the left edge minus half of itemWidthDp.
    val indicatorOffset = remember { Animatable(0f) }
    val density = LocalDensity.current
    val itemWidthDp = 44.dp
    // Converts the animated pixel value to dp and subtracts half of 44dp, so the image is placed
    // around x rather than starting at it; for example, 300px at density 2 gives 150dp - 22dp =
    // 128dp.
    val indicatorX = with(density) {
        indicatorOffset.value.toDp() - itemWidthDp / 2
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A full-width box with TopStart alignment measures the offset from the left edge of the
        // bar and keeps the indicator in its own row above the menu.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.tab_indicator),
                contentDescription = null,
                modifier = Modifier.offset(
                    x = indicatorX,
                    y = 0.dp
                )
            )
        }
        // onSizeChanged is attached to the menu row only, so the size passed to the caller does
        // not include the indicator row.
        if (designSystem.isTablet) {
            TabletBottomNavMenu(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = onTabClick,
                animateIndicator = { x ->
                    indicatorOffset.animateTo(x)
                },
                modifier = Modifier.onSizeChanged(onSizeChanged),
            )
        } else {
            MobileBottomNavMenu(
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabClick = onTabClick,
                animateIndicator = { x ->
                    indicatorOffset.animateTo(x)
                },
                modifier = Modifier.onSizeChanged(onSizeChanged),
            )
        }
    }
}

@Composable
private fun MobileBottomNavMenu(
    tabs:List<TabItem>,
    selectedIndex: Int,
    onTabClick:(tabItem:TabItem)->Unit,
    animateIndicator: suspend (x:Float)->Unit,
    modifier: Modifier = Modifier
){
    // The background is applied before navigationBarsPadding, so the red fill also covers the
    // system navigation bar inset while the items are laid out above it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(StoriesTheme.colors.appRed)
            .navigationBarsPadding()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Every item gets its own position callback; animateTo cancels any running animation and
        // starts from the current value, so the most recent x reported wins.
        tabs.forEach { item ->
            BottomNavigationItem(
                item = item,
                isSelected = tabs.indexOf(item) == selectedIndex,
                onCenterPositioned = { offset ->
                    animateIndicator(offset.x)
                },
                onClick = {
                    onTabClick(item)
                }
            )
        }
    }
}

@Composable
private fun TabletBottomNavMenu(
    tabs:List<TabItem>,
    selectedIndex: Int,
    onTabClick:(tabItem:TabItem)->Unit,
    animateIndicator: suspend (x:Float)->Unit,
    modifier: Modifier = Modifier
){
    // Same background-before-padding order as the phone row, but only the top corners are rounded,
    // by 8dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                StoriesTheme.colors.appRed,
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .navigationBarsPadding()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(40.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The two weighted spacers split the leftover width equally, which centers the tabs;
        // spacedBy also puts 40dp between each spacer and its neighbouring item.
        Spacer(
            modifier = Modifier.weight(1f),
        )
        tabs.forEach { item ->
            BottomNavigationItem(
                item = item,
                isSelected = tabs.indexOf(item) == selectedIndex,
                onCenterPositioned = { offset ->
                    animateIndicator(offset.x)
                },
                onClick = {
                    onTabClick(item)
                }
            )
        }
        Spacer(
            modifier = Modifier.weight(1f),
        )
    }
}

@Preview(
    showBackground = true
)
/**Превью нижнего меню*/
@Composable
private fun BottomNavigationBarPreview() {
    // With an empty tab list, the preview shows only the red bar and the indicator at its initial
    // offset of -22dp.
    StoriesAndroidTheme {
        BottomNavigationComponent(
            tabs = emptyList(),
            selectedIndex = 0,
            onTabClick = {},
            onSizeChanged = {},
        )
    }
}
