/*
 * Renders a single-line search input with a fixed 40 dp height and a width taken from the design
 * system's column grid. The caller owns the text: the field shows the given text and reports each
 * edit through onTextChanged, so the visible value changes only when the caller passes the new
 * text back. A local focus flag, set by the focus callback, decides together with the text whether
 * the placeholder is drawn. Two private helpers turn the tablet flag into a column count and then
 * into a width.
 */
package com.ctc.media.stories_android.features.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesTheme
import com.ctc.media.stories_android.uikit.StoriesDesignSystem
import com.ctc.media.stories_android.uikit.designSystem

@Composable
fun SearchTextField(
    modifier: Modifier,
    text: String,
    placeHolder: String,
    onTextChanged: (String) -> Unit,
) {
    // Remembered so the flag survives recomposition; only the focus callback writes it, and the
    // decoration box reads it.
    var isFocused by remember { mutableStateOf(false) }
    BasicTextField(
        modifier = modifier
            .height(40.dp)
            .width(designSystem.inputFieldWidth().dp)
            .onFocusChanged { isFocused = it.isFocused },
        value = text,
        onValueChange = onTextChanged,
        textStyle = StoriesTheme.typography.t1.copy(color = StoriesTheme.colors.textSecondary),
        singleLine = true,
        cursorBrush = SolidColor(StoriesTheme.colors.textPrimary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 8.dp)
                    .background(
                        color = StoriesTheme.colors.surfaceSecondary,
                        shape = ShapeDefaults.Small,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, so a null content description keeps accessibility
                // services from announcing it; its padding leaves 16 dp between icon and text.
                Icon(
                    modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    tint = StoriesTheme.colors.iconPrimary
                )
                // Both children align at the start, so the placeholder sits exactly where typed
                // text would appear.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Placeholder is shown only while the field is unfocused and empty
                    if (!isFocused && text.isEmpty()) {
                        Text(
                            text = placeHolder,
                            style = StoriesTheme.typography.t1.copy(color = StoriesTheme.colors.textSecondary),
                        )
                    }
                    // The decoration box must call innerTextField exactly once, because it is the
                    // editable text itself, drawn over any placeholder.
                    innerTextField()
                }
            }
        },
    )
}

/**
 * The result is used as dp, from the grid width spanning the chosen number of columns.
 */
private fun StoriesDesignSystem.inputFieldWidth(): Int =
    widthFromColumnCount(inputFieldColumnsCount(isTablet))

/**
 * A tablet spans 8 columns and any other device 7.
 */
private fun inputFieldColumnsCount(isTablet: Boolean) = if (isTablet) 8 else 7
