/*
 * A closed set of fixed, user-facing errors with built-in messages. The private constructor limits
 * subclasses to those nested here.
 */
package com.ctc.media.domain.core.errors

sealed class ApiFixedError private constructor(
    message: String,
    cause: Throwable? = null
) : Throwable(message, cause) {

    data object NetworkNotAvailableError : ApiFixedError("Проверьте подключение к интернету")

    class SequentialUnblockingError : ApiFixedError("Невозможно разблокировать трек не купив предыдущий")
}
