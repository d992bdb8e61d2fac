/*
 * Anchors a composable to its parent's start edge and centres it vertically by linking both top
 * and bottom to the parent.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
