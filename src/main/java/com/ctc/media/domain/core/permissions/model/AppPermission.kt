/*
 * Pairs a permission name with the API level at which it becomes a runtime permission;
 * notifications use 33.
 */
package com.ctc.media.domain.core.permissions.model

sealed class AppPermission(val permissionName: String, val runtimeSinceApi: Int) {
    data class NotificationPermission(private val name: String) : AppPermission(name, 33)
}
