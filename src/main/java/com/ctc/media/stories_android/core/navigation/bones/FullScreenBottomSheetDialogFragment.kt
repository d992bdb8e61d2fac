/*
 * Bottom sheet dialog base that opens fully expanded at window height over a half-dimmed
 * background, using AppBottomSheetDialogTheme. On attach it turns off system window fitting for
 * the window, the container and the coordinator, and it removes the container's bottom inset
 * padding. Each of these steps is skipped when the dialog or the view is absent.
 */
package com.ctc.media.stories_android.core.navigation.bones

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ctc.media.stories_android.R
import pro.sollarex.bones.Bone

@SuppressLint("RestrictedApi")
open class FullScreenBottomSheetDialogFragment<T : Bone> : BasedBottomSheetDialogFragment<T>() {

    private val styleId = R.style.AppBottomSheetDialogTheme

    override fun getStyleId(): Int? = styleId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizing waits until layout, because view heights read before layout are zero.
        expandSheet(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialog?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        dialog?.findViewById<View?>(com.google.android.material.R.id.container)?.let { container ->
            container.fitsSystemWindows = false
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, 0)
                insets
            }
        }
        dialog?.findViewById<View?>(com.google.android.material.R.id.coordinator)?.fitsSystemWindows = false
    }


    // Once laid out, stretches the sheet to the window height and opens it fully expanded.
    @SuppressLint("RestrictedApi")
    private fun expandSheet(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("RestrictedApi")
            override fun onGlobalLayout() {
                // Removed on the first callback so that the resize runs only once per view.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Throws ClassCastException if the dialog is not a BottomSheetDialog.
                val dialog = dialog as BottomSheetDialog
                dialog.window?.setDimAmount(0.5f)
                val bottomSheetView =
                    dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheetView)
                // Once the sheet has been expanded, hiding it skips the collapsed state.
                behavior.skipCollapsed = true

                // Falls back to 0 when there is no window. For example, a 2400 px decor view makes
                // the sheet 2400 px tall.
                val screenHeight = dialog.window?.decorView?.height ?: 0
                val layoutParams = bottomSheetView.layoutParams
                layoutParams.height = screenHeight
                bottomSheetView.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
    }
}
