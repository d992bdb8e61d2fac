/*
 * Draws a tappable, themed settings-style row: an optional leading icon, a title that fills the
 * spare width, an optional subtitle and an optional trailing icon. Every slot except the title and
 * click handler is nullable and is skipped when null. The trailing icon defaults to an arrow, so
 * callers pass null to hide it. The private previews wrap the row in the app theme with different
 * slot combinations.
 */
package com.ctc.media.stories_android.uikit.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * Icons are drawn with a null content description, so accessibility services read only the text.
 */
@Composable
fun DetailDisclosureButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = R.drawable.ic_arrow_right,
) {
    // The caller's modifier comes before clickable, so any padding it sets lies outside the touch
    // and ripple area.
    Row(
        modifier
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.let {
            // The 32dp end padding is the only fixed gap in the row; other slots sit flush against
            // each other.
            Image(
                modifier = Modifier.padding(end = 32.dp),
                painter = painterResource(id = it),
                contentDescription = null
            )
        }
        // Weight 1f makes the title take whatever width the unweighted icons and subtitle leave,
        // which pushes the subtitle and trailing icon to the end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = StoriesTheme.typography.body_t1,
            color = StoriesTheme.colors.textPrimary
        )
        subtitle?.let {
            // Uses the secondary text colour so the value reads as less prominent than the
            // primary-coloured title.
            Text(
                text = it,
                style = StoriesTheme.typography.t1,
                color = StoriesTheme.colors.textSecondary
            )
        }
        trailingIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null
            )
        }
    }
}

/**
 * Fills every slot, with a non-default trailing icon.
 */
@Composable
@Preview(showBackground = true)
private fun DetailDisclosureButtonFullPreview() {
    StoriesAndroidTheme {
        DetailDisclosureButton(
            text = "Text",
            leadingIcon = R.drawable.ic_add_circle_outline,
            trailingIcon = R.drawable.ic_theme_selected,
            subtitle = "subtitle",
            onClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun DetailDisclosureButtonNoLeadingIconPreview() {
    StoriesAndroidTheme {
        DetailDisclosureButton(
            text = "Text",
            trailingIcon = R.drawable.ic_theme_selected,
            subtitle = "subtitle",
            onClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun DetailDisclosureButtonNoLeadingIconAdditionalPreview() {
    StoriesAndroidTheme {
        DetailDisclosureButton(
            text = "Text",
            trailingIcon = R.drawable.ic_clock,
            subtitle = "subtitle",
            onClick = {}
        )
    }
}


/**
 * trailingIcon is omitted here, so the default arrow drawable is still shown.
 */
@Composable
@Preview(showBackground = true)
private fun DetailDisclosureButtonNoTrailingIconPreview() {
    StoriesAndroidTheme {
        DetailDisclosureButton(
            text = "Text",
            leadingIcon = R.drawable.ic_add_circle_outline,
            subtitle = "subtitle",
            onClick = {}
        )
    }
}


/**
 * Shows the leading icon with a calendar drawable as the trailing icon.
 */
@Composable
@Preview(showBackground = true)
private fun DetailDisclosureButtonNoTrailingIconV2Preview() {
    StoriesAndroidTheme {
        DetailDisclosureButton(
            text = "Text",
            leadingIcon = R.drawable.ic_add_circle_outline,
            trailingIcon = R.drawable.ic_calendar,
            subtitle = "subtitle",
            onClick = {}
        )
    }
}
