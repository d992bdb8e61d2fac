/*
 * A closed set of throwables, each passing a constant message to the base.
 */
package com.ctc.media.sdk.network

/**
 * Ошибки, требующие фиксированных текстовок.
 */
sealed class ApiFixedError(message: String, cause: Throwable? = null) : Throwable(message, cause) {
    data object NetworkNotAvailableError : ApiFixedError("Проверьте подключение к интернету")

    /**
     * Being a class rather than an object, each throw creates a fresh instance with its own stack
     * trace.
     */
    class SequentialUnblockingError : ApiFixedError("Невозможно разблокировать трек не купив предыдущий")
}
