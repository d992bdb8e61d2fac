/*
 * Represents an outcome as either Success with data or Failure with a Throwable.
 */
package ru.lorveren.riddler.domain.model

sealed class Result<out T : Any?> {
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Failure is Result<Nothing>, so covariance lets it stand in for any Result<T>.
     */
    data class Failure(val error: Throwable) : Result<Nothing>()
}
