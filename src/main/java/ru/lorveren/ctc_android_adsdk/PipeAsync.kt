/*
 * Both functions run single in async on a new scope built from the given context, passing an
 * iterator over the Deferred collection and a condition that accepts every value by default.
 */
package ru.lorveren.ctc_android_adsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

fun <U, T: Collection<Deferred<U>>> pipeAsync(collection: T, coroutineContext: CoroutineContext, condition: suspend (U) -> Boolean = { true }) = CoroutineScope(coroutineContext).async {
    single(collection.iterator(), condition)
}

fun <U, T: Collection<Deferred<U>>> pipeJobAsync(collection: T, coroutineContext: CoroutineContext, condition: suspend (U) -> Boolean = { true }) = CoroutineScope(coroutineContext).async {
    single(collection.iterator(), condition)
}
