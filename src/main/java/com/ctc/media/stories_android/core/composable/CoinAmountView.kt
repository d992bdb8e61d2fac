/*
 * Shows an amount string in large digit type beside a small coin image in one top-aligned row,
 * with a preview that renders "128" centered in a 120dp-high box.
 */
package com.ctc.media.stories_android.core.composable

import com.ctc.media.sdk.utils.HSpacer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.core.composable.modifiers.border.coinShadow
import com.ctc.media.stories_android.ui.theme.StoriesTheme

/**
 * The caller's modifier is applied only to the outer Row, while the image and text build their own
 * modifiers.
 */
@Composable
fun CoinAmountView(
    amount: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 14dp top padding moves the 24dp coin down within the top-aligned row, since the 64sp
        // text is much taller. A null description means accessibility services announce only the
        // amount text.
        Image(
            painter = painterResource(R.drawable.coin),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 14.dp)
                .size(24.dp).coinShadow()
        )
        HSpacer(16.dp)

        // The explicit 64sp overrides any font size set by digits_d1, and the amount is shown
        // exactly as passed, with no formatting.
        Text(
            text = amount,
            style = StoriesTheme.typography.digits_d1,
            fontSize = 64.sp
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center
    ) {
        CoinAmountView(amount = "128")
    }
}
