/*
 * Renders one bottom-bar tab and reports where the selected tab's centre lies within its parent.
 * The centre is stored in local state on every layout. A LaunchedEffect keyed on the selection and
 * that centre forwards it to onCenterPositioned only while this tab is selected.
 */
package com.ctc.media.stories_android.core.composable.bottomNavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** One tab of the bottom bar: its icon, dimmed unless selected; the selected one reports its centre. */
@Composable
fun BottomNavigationItem(
    item: TabItem,
    isSelected: Boolean,
    onCenterPositioned: suspend (Offset) -> Unit,
    onClick: () -> Unit,
) {
    // The centre is null until the first layout, so nothing is reported before the image has been
    // placed.
    var center by remember { mutableStateOf<Offset?>(null) }
    // The effect restarts whenever the selection or the centre changes, and a restart cancels an
    // onCenterPositioned call that has not finished.
    LaunchedEffect(isSelected, center) {
        center?.takeIf { isSelected }?.let { onCenterPositioned(it) }
    }
    // The centre is the middle of the 48dp image's bounds in its parent. For example, bounds from
    // x 100 to x 148 give x 124.
    Image(
        painter = painterResource(item.icon),
        contentDescription = null,
        modifier = Modifier
            .size(48.dp)
            .alpha(if (isSelected) 1f else 0.5f)
            .onGloballyPositioned { center = it.boundsInParent().center }
            .clickable(onClick = onClick),
    )
}
