/*
 * Records which permission names have already been requested, keyed by plain strings.
 */
package com.ctc.media.domain.core.permissions.datastore

interface PermissionRequestStore {
    suspend fun markRequested(permission: String)
    suspend fun wasRequested(permission: String): Boolean
}
