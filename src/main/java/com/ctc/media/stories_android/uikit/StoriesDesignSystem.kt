/*
 * Splits the screen width into a grid of equal columns between the side paddings and fixed gaps,
 * so screens can size their content by column count.
 */
package com.ctc.media.stories_android.uikit

import androidx.compose.ui.unit.dp
import com.ctc.media.sdk.ui.DesignSystem

data class StoriesDesignSystem(
    val screenWidth: Int,
    override val isTablet: Boolean = screenWidth >= 600,
    override val isLandscape: Boolean,
) : DesignSystem {
    private val innerPaddings: Int = 8
    private val horizontalPaddings: Int = if (isTablet) 18 else 16

    private val verticalPaddings: Int = 16
    private val innerColumnsSpace: Int = 8
    private val columnsCount: Int = if (isTablet) 12 else 8

    /**
     * Integer division drops any leftover width, so the columns may not fill the row exactly.
     */
    private val allColumnsWidth: Int =
        screenWidth - horizontalPaddings * 2 - innerColumnsSpace * (columnsCount - 1)
    private val oneColumnWidth: Int = allColumnsWidth / columnsCount

    /**
     * Counts only the gaps between the requested columns. On a 360dp phone each column is 34dp, so
     * 4 columns give 4 * 34 + 3 * 8 = 160dp.
     */
    override fun widthFromColumnCount(columnsCount: Int): Int {
        return oneColumnWidth * columnsCount + innerColumnsSpace * (columnsCount - 1)
    }

    fun innerPaddings() = innerPaddings.dp
    fun horizontalPaddings() = horizontalPaddings.dp
    fun verticalPaddings() = verticalPaddings.dp
}
