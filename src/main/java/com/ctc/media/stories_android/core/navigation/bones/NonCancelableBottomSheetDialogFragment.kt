/*
 * Bottom sheet base that keeps the sheet expanded, with a peek height of zero and dragging turned
 * off.
 */
package com.ctc.media.stories_android.core.navigation.bones

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pro.sollarex.bones.Bone

abstract class NonCancelableBottomSheetDialogFragment<T : Bone> : BasedBottomSheetDialogFragment<T>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This listener is never removed, so the settings are applied again on every global layout
        // pass of the view.
        view.viewTreeObserver.addOnGlobalLayoutListener{

            val dialog = dialog as BottomSheetDialog
            // Throws if the dialog has no design_bottom_sheet view.
            val bottomSheet: View = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.peekHeight = 0
            behavior.isDraggable = false
        }
    }
}
