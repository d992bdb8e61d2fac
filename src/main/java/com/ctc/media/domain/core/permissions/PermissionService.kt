/*
 * Contract for checking and requesting an AppPermission: request outcomes come back through a
 * suspending callback instead of a return value, and notification settings can be opened directly.
 */
package com.ctc.media.domain.core.permissions

import com.ctc.media.domain.core.permissions.model.AppPermission
import com.ctc.media.domain.core.permissions.model.PermissionRequestResult
import com.ctc.media.domain.core.permissions.model.PermissionStatus

interface PermissionService {
    suspend fun getPermissionStatus(permission: AppPermission): PermissionStatus
    suspend fun isGranted(permission: AppPermission): Boolean
    fun requestPermission(permission: AppPermission, callback: suspend (PermissionRequestResult) -> Unit)
    fun showAppNotificationSettings()
}
