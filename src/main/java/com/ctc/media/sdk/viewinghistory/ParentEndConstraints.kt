/*
 * Places a composable at its parent's end edge and centres it vertically by linking its top and
 * bottom to the parent.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
