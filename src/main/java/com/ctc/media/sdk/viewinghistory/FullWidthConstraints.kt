/*
 * Pins a composable to all four edges of its ConstraintLayout parent, and can be passed wherever a
 * ConstrainScope block is expected.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope

internal object FullWidthConstraints : (ConstrainScope) -> Unit {
    
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
