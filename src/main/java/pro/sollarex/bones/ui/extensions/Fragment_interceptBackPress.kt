/*
 * Gives the fragment's root view focus so that it receives key events and swallows back presses,
 * doing nothing if the view is not yet created.
 */
package pro.sollarex.bones.ui.extensions

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment

fun Fragment.interceptBackPress(block: () -> Unit) {
    view?.run {
        isFocusableInTouchMode = true
        requestFocus()

        setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Both the press and the release are consumed so default back handling never
                    // runs, but the block runs only on release.
                    if (event.action == KeyEvent.ACTION_UP) block()
                    true
                }
                else -> false
            }
        }

    }

}
