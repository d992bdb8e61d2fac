/*
 * Fans one call out to every registered listener, in insertion order.
 */
package ru.lorveren.core

/**
 * Holds the listeners of one kind and calls each of them, in the order they were added.
 */
class MulticastDelegate<T> {

    private val delegates = mutableListOf<T>()

    fun addDelegate(delegate: T) {
        // Adding the same listener twice keeps one entry.
        if (delegate !in delegates) delegates += delegate
    }

    /**
     * Calls a copy of the list, so a listener may add another while it is called.
     */
    operator fun invoke(action: (T) -> Unit) {
        delegates.toList().forEach(action)
    }
}
