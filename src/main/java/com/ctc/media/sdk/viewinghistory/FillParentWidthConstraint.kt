/*
 * Supplies a ConstraintLayout constraint that pins a child's start and end to its parent's.
 */
package com.ctc.media.sdk.viewinghistory

import androidx.constraintlayout.compose.ConstrainScope

internal val FillParentWidthConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(anchor = parent.start)
    end.linkTo(anchor = parent.end)
}
