/*
 * Connects the domain permission service to Android runtime permissions for one activity, which
 * registerLauncherContract must receive before any other method runs. A request checks the status,
 * stores the permission and callback as the one pending request, and opens the system dialog
 * through the registered launcher. The launcher's result handler takes and clears that pending
 * request, picks Granted or Denied, and records asked permissions in the request store, so later
 * status checks can tell whether asking again is possible.
 */
package com.ctc.media.stories_android.core.services.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.ctc.media.domain.core.permissions.PermissionService
import com.ctc.media.domain.core.permissions.datastore.PermissionRequestStore
import com.ctc.media.domain.core.permissions.model.AppPermission
import com.ctc.media.domain.core.permissions.model.PermissionRequestResult
import com.ctc.media.domain.core.permissions.model.PermissionStatus

import kotlinx.coroutines.launch

class AndroidPermissionController(
    private val requestStore: PermissionRequestStore,
    private val key: String = "PermissionController.RequestPermission"
) : PermissionService {

    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Holds at most one request, set in requestPermission and cleared by the launcher result
     * handler.
     */
    private var pendingRequest: PendingRequest? = null

    /**
     * Registers with the activity's result registry under key, so the same key is needed for the
     * result to reach this handler.
     */
    fun registerLauncherContract(activity: AppCompatActivity) {
        this.activity = activity
        val scope = activity.lifecycleScope
        permissionLauncher = activity.activityResultRegistry.register(
            key = key,
            lifecycleOwner = activity,
            contract = ActivityResultContracts.RequestPermission()
        ) { isSuccess ->
            scope.launch {
                // A result with no pending request is ignored; clearing it before the callback
                // lets the callback start a new request.
                val request = pendingRequest ?: return@launch
                pendingRequest = null
                val result: PermissionRequestResult
                val permission = request.permission
                if (isSuccess) {
                    requestStore.markRequested(permission.permissionName)
                    result = PermissionRequestResult.Granted
                } else {
                    // A refused dialog can still leave the permission granted, so the status is
                    // read again instead of trusting isSuccess.
                    val status = getPermissionStatus(permission)
                    if (status == PermissionStatus.Granted) {
                        requestStore.markRequested(permission.permissionName)
                        result = PermissionRequestResult.Granted
                    } else {
                        status as PermissionStatus.Denied
                        // Example: a first denial shows a rationale and is stored, so a later
                        // denial without rationale yields canRequest false.
                        if (status.shouldShowRationale) {
                            requestStore.markRequested(permission.permissionName)
                        }
                        result = PermissionRequestResult.Denied(
                            status.shouldShowRationale,
                            status.canRequest
                        )
                    }
                }
                request.callback(result)
            }
        }
    }

    override suspend fun isGranted(permission: AppPermission): Boolean {
        return getPermissionStatus(permission) == PermissionStatus.Granted
    }

    override suspend fun getPermissionStatus(permission: AppPermission): PermissionStatus {
        // Below runtimeSinceApi the permission is granted at install, so it counts as Granted
        // without a check.
        if (Build.VERSION.SDK_INT < permission.runtimeSinceApi) {
            return PermissionStatus.Granted
        }
        val granted = ContextCompat.checkSelfPermission(
            activity,
            permission.permissionName
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) return PermissionStatus.Granted

        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            permission.permissionName
        )
        // Combined below: never asked gives canRequest true, and asked with no rationale gives
        // false.
        val wasRequested = requestStore.wasRequested(permission.permissionName)

        // a permission that was already requested and needs no rationale can't be requested again
        return PermissionStatus.Denied(
            shouldShowRationale = shouldShowRationale,
            canRequest = !(wasRequested && !shouldShowRationale)
        )
    }

    override fun requestPermission(
        permission: AppPermission,
        callback: suspend (PermissionRequestResult) -> Unit
    ) {
        // Runs in the activity's lifecycle scope, so the work stops when that activity is
        // destroyed.
        activity.lifecycleScope.launch {
            val status = getPermissionStatus(permission)
            if (status == PermissionStatus.Granted) {
                callback(PermissionRequestResult.AlreadyGranted)
                return@launch
            }
            // A second request while one is pending is dropped, so the first callback stays the
            // one that is answered.
            if (pendingRequest != null) {
                return@launch
            }
            pendingRequest = PendingRequest(
                permission,
                callback
            )
            // The answer arrives later in the handler registered by registerLauncherContract.
            permissionLauncher?.launch(permission.permissionName)
        }
    }

    /**
     *   Opens the app's info page in the system settings
     *   on top of the current activity.
     */
    override fun showAppNotificationSettings() {
        // The new-task flag is added before the intent is started from the activity.
        createAppSettingsIntent()
            .also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .let(activity::startActivity)
    }

    fun createAppSettingsIntent(): Intent {
        // A package scheme URI makes the settings screen open for this app's own package.
        return Uri.fromParts("package", activity.packageName, /* fragment = */ null)
            .let { uri -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri) }
    }

    private data class PendingRequest(
        val permission: AppPermission,
        val callback: suspend (PermissionRequestResult) -> Unit
    )

    /**
     * Set only by registerLauncherContract; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: AppCompatActivity
}
