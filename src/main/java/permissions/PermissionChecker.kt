/*
 * Answers whether the app currently holds runtime permissions, checked against the application
 * context through ContextCompat. The location and notification checks each test one fixed
 * permission, while hasPermission takes any permission name.
 */
package permissions

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val application: Application,
) {
    fun hasCoarseLocation(): Boolean {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFineLocation(): Boolean {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Below Android 13 (TIRAMISU) there is no runtime notification permission, so this returns true
     * there.
     */
    fun canPostNotifications(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        hasPermission(permission = Manifest.permission.POST_NOTIFICATIONS)

    fun hasPermission(permission: String): Boolean {
        // Only PERMISSION_GRANTED counts as held, so a denied permission yields false.
        val permissionGranted = ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED

        return permissionGranted
    }
}
