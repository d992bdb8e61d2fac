/*
 * Generic contract for objects that let callers register and unregister listeners of type T.
 */
package com.ctc.media.domain.core

interface WithListeners<T> {
    fun addListener(listener: T)

    fun removeListener(listener: T)
}
