/*
 * Mutable holder for a tab index that starts at 0.
 */
package pro.sollarex.bones.ui.extensions

data class TabState(
    var tab: Int = 0,
)
