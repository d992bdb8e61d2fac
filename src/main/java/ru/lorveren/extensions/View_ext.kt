/*
 * Walks up the view's ancestors and returns true if this group is one of them; the view itself
 * never counts.
 */
package ru.lorveren.extensions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.containsDescendant(view: View): Boolean {
    var parent = view.parent as? View
    while (parent != null) {
        when (parent) {
            this -> return true
            else -> parent = parent.parent as? View
        }
    }
    return false
}
