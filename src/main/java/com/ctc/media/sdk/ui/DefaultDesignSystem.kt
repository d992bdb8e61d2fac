/*
 * Computes grid widths in dp from a screen width: 8 columns on phones and 12 on tablets (600 dp
 * and up), with 8 dp gutters between them inside the side paddings.
 */
package com.ctc.media.sdk.ui

import androidx.compose.ui.unit.dp

data class DefaultDesignSystem(
    val screenWidth: Int,
    override val isTablet: Boolean = screenWidth >= 600,
    override val isLandscape: Boolean
) : DesignSystem {

    private val innerPaddings = 8
    private val horizontalPaddings = if (isTablet) 18 else 16
    private val verticalPaddings = 16
    private val innerColumnsSpace = 8

    private val columnsCount = if (isTablet) 12 else 8
    private val allColumnsWidth =
        (screenWidth - 2 * horizontalPaddings - (columnsCount - 1) * innerColumnsSpace)
    private val oneColumnWidth =
        allColumnsWidth / columnsCount

    /**
     * For a 360 dp phone, (360-32-56)/8 = 34, so 2 columns span 34*2+8 = 76 dp; the integer
     * division drops any remainder.
     */
    override fun widthFromColumnCount(columnsCount: Int): Int {
        return oneColumnWidth * columnsCount + (columnsCount - 1) * innerColumnsSpace
    }

    fun innerPaddings() = innerPaddings.dp
    fun horizontalPaddings() = horizontalPaddings.dp
    fun verticalPaddings() = verticalPaddings.dp

}
