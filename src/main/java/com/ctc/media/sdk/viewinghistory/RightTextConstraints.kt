/*
 * Constrains a composable to the horizontal gap from the cover's end to rightText's start, and
 * centres it vertically in the parent.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RightTextConstraints(
    private val cover: ConstrainedLayoutReference,
    private val rightText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(cover.end)
        constrainAs.end.linkTo(rightText.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // With fillToConstraints, the width becomes exactly the gap between cover and rightText
        // rather than the content's own width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
