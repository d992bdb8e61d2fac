/*
 * Draws an amber tooltip bubble holding the text and a close icon, with a pointer image placed on
 * the side chosen by direction. The outer Column puts a pointer above or below the bubble, and the
 * inner Row puts one to its left or right. Tapping the bubble and tapping the close icon both call
 * the same onClick.
 */
package com.ctc.media.onboardingkit.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ctc.media.onboardingkit.R
import com.ctc.media.onboardingkit.guide.position.GrowthDirection

/**
 * With the default upCenter direction, only the bottom image is added, so the bubble sits above
 * its pointer.
 */
@Composable
fun DefaultOnboardingTooltip(
    text: String,
    modifier: Modifier = Modifier,
    direction: GrowthDirection = GrowthDirection.upCenter,
    onClick: () -> Unit = {}) {

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally)  {
        // For downCenter, the pointer image comes first in the Column, so it sits above the
        // bubble.
        if (direction == GrowthDirection.downCenter) {
            Image(painter = painterResource(R.drawable.ic_hint_pimple_up), contentDescription = null)
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // For centerRight, the pointer is added before the bubble in the Row, so it sits on
            // its left.
            if (direction == GrowthDirection.centerRight) {
                Image(
                    painter = painterResource(R.drawable.ic_hint_pipmle_left),
                    contentDescription = null
                )
            }

            // Remembered so the same source survives recomposition; paired with indication = null
            // below, tapping the bubble shows no ripple.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // The 200.dp cap makes long text wrap. Padding comes after clickable, so the padded
            // edge is part of the tap area.
            Row(
                modifier = Modifier
                    .widthIn(max = 200.dp)
                    .background(color = Color(0xFFFFBF00), shape = RoundedCornerShape(8.dp))
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // For centerLeft, the close icon moves before the text, away from the pointer on
                // the right.
                if (direction == GrowthDirection.centerLeft) {
                    Image(
                        painter = painterResource(R.drawable.close),
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = onClick)
                    )
                }
                // weight(1f) gives the text whatever width the close icon leaves within the 200.dp
                // cap.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    textAlign = TextAlign.Start
                )

                // For every direction except centerLeft, the close icon follows the text.
                if (direction != GrowthDirection.centerLeft) {
                    Image(
                        painter = painterResource(R.drawable.close),
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = onClick)
                    )
                }
            }

            // For centerLeft, the pointer is added after the bubble, so it sits on its right.
            if (direction == GrowthDirection.centerLeft) {
                Image(
                    painter = painterResource(R.drawable.ic_hint_pipmle_right),
                    contentDescription = null
                )
            }
        }

        if (direction == GrowthDirection.upCenter) {
            Image(
                painter = painterResource(R.drawable.ic_hint_pimple_down),
                contentDescription = null
            )
        }
    }
}
