/*
 * Declares a contract that supplies one read-only string named notification.
 */
package com.ctc.media.domain.core.permissions.providers

interface PermissionsNameProvider {
    val notification: String
}
