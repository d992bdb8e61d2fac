/*
 * Two levels only, informational messages and errors, each given as one string.
 */
package ru.lorveren.interfaces

/** Where the ad SDK writes what it does; the host app supplies it. */
interface LoggerAdSdk {
    fun logInfo(message: String)

    fun logError(message: String)
}
