/*
 * Outcome of a permission request: Granted and AlreadyGranted both report granted as true, while
 * Denied carries the rationale and re-request flags and reports false.
 */
package com.ctc.media.domain.core.permissions.model

sealed interface PermissionRequestResult {
    val granted: Boolean

    data object Granted : PermissionRequestResult {
        override val granted: Boolean = true
    }

    data object AlreadyGranted : PermissionRequestResult {
        override val granted: Boolean = true
    }

    data class Denied(
        val shouldShowRationale: Boolean,
        val canRequest: Boolean,
    ) : PermissionRequestResult {
        override var granted: Boolean = false
    }
}
