/*
 * Requests location permissions, opens the app settings screen and starts location-settings
 * resolutions through three activity-result launchers, then reports each outcome on a
 * caller-supplied shared flow. The three initialize methods must run before any launch method,
 * since the launchers are lateinit and register against the caller's registry and lifecycle owner.
 * Each result callback emits on a background coroutine in the application scope. The pair carries
 * whether precise access is available plus a status saying which path produced it. The permissions
 * path also records in preferences whether the denial looks permanent.
 */
package app.location.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import app.coroutines.ApplicationScope as AppCoroutineScope
import app.coroutines.CoroutineContexts
import app.location.AndroidLocationWrapper
import app.location.LocationPermissionStatus
import preferences.AppPreferences
import app.settings.AppSettingsDispatcher
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LocationActivityResultHelper(
    private val preferences: AppPreferences,
    private val androidLocationWrapper: AndroidLocationWrapper,
    private val appSettingsDispatcher: AppSettingsDispatcher,
    private val coroutineContexts: CoroutineContexts,
    private val scope: AppCoroutineScope,
) {

    private companion object {
        /**
         * Registry keys, one per launcher, so the three registrations stay distinct within the
         * same registry.
         */
        private const val ACTIVITY_RESULT =
            "LocationActivityResultHelper.Permissions"
        private const val PERMISSIONS_SETTINGS_RESULT =
            "LocationActivityResultHelper.PermissionSettings"
        private const val GPS_SETTINGS_RESULT =
            "LocationActivityResultHelper.Settings"
    }

    /**
     * Set only by the initialize methods; touching any launcher before its initialize call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
        private set
    lateinit var settingsResultLauncher: ActivityResultLauncher<IntentSenderRequest>
        private set
    lateinit var permissionsResultLauncher: ActivityResultLauncher<Intent>
        private set

    /**
     * Maps the permission grant map to a flow value. Fine granted gives (true, None), coarse only
     * gives (false, ApproximateOnly), and neither gives (false, NoPermission). For example,
     * {FINE=false, COARSE=true} emits (false, ApproximateOnly) and clears the permanently-denied
     * flag.
     */
    private fun onPermissionsResult(
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>,
        activity: Activity,
        map: Map<String, Boolean>
    ) {
        // Emitting suspends, so the work runs in a coroutine; a flow with no collector at that
        // moment does not receive the value.
        scope.launch(coroutineContexts.background()) {
            val isAccessFineLocationGranted = map[Manifest.permission.ACCESS_FINE_LOCATION]
            // A missing key, as in an empty map from a cancelled request, counts as denied, the
            // same as false.
            if (isAccessFineLocationGranted == null || !isAccessFineLocationGranted) {
                // Precise location access denied.
                val isAccessCoarseLocationGranted =
                    map[Manifest.permission.ACCESS_COARSE_LOCATION]
                // Compared with true because the map lookup is nullable; null falls through to the
                // no-access branch.
                if (isAccessCoarseLocationGranted == true) {
                    // Only approximate location access granted.
                    precisePermissionAvailability.emit(false to LocationPermissionStatus.ApproximateOnly)
                    preferences.setLocationPermissionPermanentlyDenied(false)
                } else {
                    // No location access granted.
                    val shouldShowRationale = activity
                        .shouldShowRequestPermissionRationale(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    precisePermissionAvailability
                        .emit(false to LocationPermissionStatus.NoPermission)
                    // When the system would no longer show a rationale after a denial, the denial
                    // is recorded as permanent, which later drives the settings rationale instead
                    // of a new request.
                    preferences.setLocationPermissionPermanentlyDenied(!shouldShowRationale)
                }
            } else {
                // Precise location access granted.
                precisePermissionAvailability.emit(true to LocationPermissionStatus.None)
                preferences.setLocationPermissionPermanentlyDenied(false)
            }
        }
    }

    /**
     * The settings screen returns no useful result code, so the current fine-permission state is
     * read again and reported with the NoPermission status.
     */
    private fun onAppSettingsResult(
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>,
        result: ActivityResult
    ) {
        scope.launch(coroutineContexts.background()) {
            precisePermissionAvailability.emit(
                androidLocationWrapper.hasFineLocationPermission() to LocationPermissionStatus.NoPermission
            )
        }
    }

    private fun onSettingsResult(
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>,
        result: ActivityResult
    ) {
        scope.launch(coroutineContexts.background()) {
            // RESULT_OK means the resolution was accepted; any other code, including cancel, emits
            // false with the GPSSettings status.
            precisePermissionAvailability.emit(
                (result.resultCode == Activity.RESULT_OK) to LocationPermissionStatus.GPSSettings
            )
        }
    }

    /**
     * Captures the activity for the rationale check; the lambda keeps it and the flow for as long
     * as the registration lives.
     */
    fun initializeActivityResultLauncher(
        owner: LifecycleOwner,
        activity: Activity,
        registry: ActivityResultRegistry,
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>
    ) {
        // Registering against a LifecycleOwner must happen before it reaches STARTED, or the
        // AndroidX registry throws.
        activityResultLauncher = registry.register(
            ACTIVITY_RESULT,
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            onPermissionsResult(precisePermissionAvailability, activity, map)
        }
    }

    fun initializePermissionsResultLauncher(
        owner: LifecycleOwner,
        registry: ActivityResultRegistry,
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>
    ) {
        permissionsResultLauncher = registry.register(
            PERMISSIONS_SETTINGS_RESULT,
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onAppSettingsResult(precisePermissionAvailability, result)
        }
    }

    fun initializeSettingsResultLauncher(
        owner: LifecycleOwner,
        registry: ActivityResultRegistry,
        precisePermissionAvailability: MutableSharedFlow<Pair<Boolean, LocationPermissionStatus>>
    ) {
        settingsResultLauncher = registry.register(
            GPS_SETTINGS_RESULT,
            owner,
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result -> onSettingsResult(precisePermissionAvailability, result) }
    }

    fun requestLocationPermissions() {
        // Both permissions are asked together so the user can grant approximate access only, which
        // the result handler maps to ApproximateOnly.
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        activityResultLauncher.launch(locationPermissions)
    }

    fun openAppSettings(context: Context) {
        permissionsResultLauncher.launch(appSettingsDispatcher.createAppSettingsIntent(context))
    }

    fun startResolution(error: ResolvableApiException) {
        // The resolution PendingIntent of the API exception is wrapped so the system dialog's
        // result comes back through onSettingsResult.
        val intentSenderRequest = IntentSenderRequest.Builder(error.resolution).build()
        settingsResultLauncher.launch(intentSenderRequest)
    }
}
