/*
 * Compose helpers that add empty space along one axis, of fixed, bounded or weighted size, with
 * Int overloads read as dp.
 */
package com.ctc.media.sdk.utils

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun HSpacer(width: Int) {
    Spacer(modifier = Modifier.width(width.dp))
}

@Composable
public fun HSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}

/**
 * The final width falls anywhere between the two bounds, depending on the constraints the parent
 * passes in.
 */
@Composable
public fun HSpacer(minWidth: Dp, maxWidth: Dp) {
    Spacer(Modifier.widthIn(minWidth, maxWidth))
}

@Composable
public fun VSpacer(height: Int) {
    Spacer(modifier = Modifier.height(height.dp))
}

@Composable
public fun VSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/**
 * Takes the remaining height of the Column, split evenly with any other weight-1 children; weight
 * exists only in ColumnScope.
 */
@Composable
public fun ColumnScope.FullVSpacer() {
    Spacer(
        modifier = Modifier.weight(1f)
    )
}

/**
 * Same as FullVSpacer along the width of a Row.
 */
@Composable
public fun RowScope.FullHSpacer() {
    Spacer(
        modifier = Modifier.weight(1f)
    )
}
