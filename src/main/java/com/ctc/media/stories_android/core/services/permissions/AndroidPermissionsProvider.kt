/*
 * Supplies the Android notification permission name to domain code that needs permission names.
 */
package com.ctc.media.stories_android.core.services.permissions

import android.Manifest

import com.ctc.media.domain.core.permissions.providers.PermissionsNameProvider

object AndroidPermissionsProvider : PermissionsNameProvider {
    override val notification: String = Manifest.permission.POST_NOTIFICATIONS
}
