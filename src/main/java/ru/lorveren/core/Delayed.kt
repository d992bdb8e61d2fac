/*
 * Holds a value that is either given at once or produced by a factory on first read. value() runs
 * the factory, then swaps in the result so later reads return the stored value.
 */
package ru.lorveren.core

class Delayed<T> {

    sealed class Value<T> {
        class Lazy<T>(val factory: () -> T) : Value<T>()
        class Calculated<T>(val value: T) : Value<T>()
    }

    val list = mutableListOf<String>()

    private var rawValue: Value<T>

    fun value(): T = when (val value = rawValue) {
        is Value.Lazy -> {
            val new = value.factory()
            // The factory is dropped only after it returns, so if it throws, the state stays lazy
            // and the next read runs it again.
            rawValue = Value.Calculated(new)
            new
        }
        is Value.Calculated -> {
            value.value
        }
    }

    constructor(initializer: () -> T) {
        rawValue = Value.Lazy(initializer)
    }

    constructor(value: T) {
        rawValue = Value.Calculated(value)
    }
}
