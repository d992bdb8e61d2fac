/*
 * Groups a button's color, shape and text style. The defaults are an unspecified color, square
 * corners and the default text style.
 */
package com.ctc.media.sdk.sequentialunblocking

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

data class ButtonCustomization(
    val buttonColor: Color = Color.Unspecified,
    val buttonShape: Shape = RectangleShape,
    val buttonTextStyle: TextStyle = TextStyle.Default
)
