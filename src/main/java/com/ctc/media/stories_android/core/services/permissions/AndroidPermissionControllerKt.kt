/*
 * Adds a shortcut that asks any PermissionService whether posting notifications is allowed.
 */
package com.ctc.media.stories_android.core.services.permissions

import android.Manifest

import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.model.AppPermission

/**
 * Builds the notification permission each call and defers to isGranted.
 */
suspend fun PermissionService.isPushNotificationPermissionGranted(): Boolean {
    return isGranted(AppPermission.NotificationPermission(Manifest.permission.POST_NOTIFICATIONS))
}
