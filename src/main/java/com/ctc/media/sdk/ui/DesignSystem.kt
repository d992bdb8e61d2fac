/*
 * Layout metrics: tablet and landscape flags, plus the width a given number of columns spans.
 */
package com.ctc.media.sdk.ui

interface DesignSystem {
    val isTablet : Boolean
    val isLandscape: Boolean
    fun widthFromColumnCount(columnsCount: Int): Int
}
