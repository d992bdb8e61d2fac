/*
 * Adds a play flag and multicast listeners to AdControllerDelegate.
 */
package ru.lorveren.interfaces

import ru.lorveren.core.MulticastDelegate

interface Player : AdControllerDelegate {
    companion object

    var canPlay: Boolean

    var listeners: MulticastDelegate<PlayerListener>
}
