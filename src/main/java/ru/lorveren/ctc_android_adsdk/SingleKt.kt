package ru.lorveren.ctc_android_adsdk

import kotlinx.coroutines.Deferred

/**
 * Awaits the deferreds of [iterator] one by one and returns the first value for which
 * [condition] is `false`. When [condition] holds, the remaining deferreds are tried and
 * the current value is returned if none of them yields a value.
 * Returns `null` if the iterator is empty or the first awaited value is `null`.
 */
suspend fun <U> single(iterator: Iterator<Deferred<U?>>, condition: suspend (U) -> Boolean): U? {
    // An exhausted iterator ends the chain; the caller then falls back to the last value that met
    // the condition.
    val current = iterator.takeIf { it.hasNext() }?.next() ?: return null
    val currentValue = current.await() ?: return null
    if (!condition(currentValue)) {
        return currentValue
    }
    // Recursion depth grows with each value that meets the condition, one frame per deferred.
    return single(iterator, condition) ?: currentValue
}
