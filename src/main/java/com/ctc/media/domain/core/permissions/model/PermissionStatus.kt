/*
 * Current state of a permission; unlike a request result, a grant here does not say whether it was
 * already granted, and a denial carries rationale and re-request flags.
 */
package com.ctc.media.domain.core.permissions.model

sealed interface PermissionStatus {
    data object Granted : PermissionStatus
    data class Denied(
        val shouldShowRationale: Boolean,
        val canRequest: Boolean,
    ) : PermissionStatus
}
