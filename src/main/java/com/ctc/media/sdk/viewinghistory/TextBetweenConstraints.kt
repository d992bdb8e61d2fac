/*
 * Constrains a composable to the horizontal gap from leftText's end to the cover's start, and
 * centres it vertically in the parent.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TextBetweenConstraints(
    private val leftText: ConstrainedLayoutReference,
    private val cover: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(leftText.end)
        constrainAs.end.linkTo(cover.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // With fillToConstraints, the width becomes exactly the gap between leftText and cover
        // rather than the content's own width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
