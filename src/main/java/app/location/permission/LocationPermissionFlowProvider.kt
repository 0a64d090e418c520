/*
 * Builds one shared flow, wires all three launchers of the helper to it, and returns it as
 * read-only. Call it early in the owner's lifecycle, before STARTED, and before using the helper's
 * launch methods.
 */
package app.location.permission

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import app.location.LocationPermissionStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LocationPermissionFlowProvider {
    fun createPermissionFlow(
        activity: Activity,
        owner: LifecycleOwner,
        registry: ActivityResultRegistry,
        locationActivityResultHelper: LocationActivityResultHelper
    ): SharedFlow<Pair<Boolean, LocationPermissionStatus>> {

        // No replay or buffer, so only collectors subscribed when a result arrives see it.
        val precisePermissionAvailability =
            MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>()

        locationActivityResultHelper.initializeActivityResultLauncher(
            owner,
            activity,
            registry,
            precisePermissionAvailability
        )
        locationActivityResultHelper.initializePermissionsResultLauncher(
            owner,
            registry,
            precisePermissionAvailability
        )
        locationActivityResultHelper.initializeSettingsResultLauncher(
            owner,
            registry,
            precisePermissionAvailability
        )

        // Returned as a read-only SharedFlow so only the helper's callbacks emit into it.
        return precisePermissionAvailability
    }
}
