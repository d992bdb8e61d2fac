/*
 * Returns the position of the first menu item with the same id, or -1 if none matches.
 */
package pro.sollarex.bones.ui.extensions

import android.view.Menu
import android.view.MenuItem

fun Menu.indexOf(item: MenuItem): Int {
    repeat(size()) { index ->
        if (getItem(index).itemId == item.itemId) return index
    }

    return -1
}
