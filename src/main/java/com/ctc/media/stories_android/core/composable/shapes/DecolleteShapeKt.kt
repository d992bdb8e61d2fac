/*
 * Two private composables place notched clips over red. One clips a fixed-height box and an image
 * to DecolleteShape; the other fills its parent with black clipped by ContainerDecolleteShape.
 * Neither wraps its children in a layout of its own, so the enclosing layout places them.
 */
package com.ctc.media.stories_android.core.composable.shapes

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ctc.media.stories_android.R

@Composable
private fun CustomClip() {
    // The box spans its parent's width at 324 dp tall, so the notch tip lands at the centre of its
    // bottom edge.
    Box(Modifier.fillMaxWidth().height(324.dp).clip(DecolleteShape).background(Color.Red))

    val imageModifier = Modifier
        .clip(DecolleteShape)

    // The image has no size modifier, so it is measured from the painter and clipped within that
    // size, not the box's.
    Image(
        painter = painterResource(id = R.drawable.image_1),
        contentDescription = null,
        modifier = imageModifier
    )
}

@Composable
private fun ContainerDecollete() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Red)
    )

    // This box is drawn after the red one, so red shows only above the notched line. With
    // aspectRatio 1.18, that line sits about 1.18 widths down from the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(ContainerDecolleteShape(aspectRatio = 1.18f))
            .background(Color.Black)
    )
}
