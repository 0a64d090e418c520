package errors

import android.Manifest
import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.renvalio.location.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import locationsearch.LocationSearchError

/** The answer to the location permission request. */
data class GeoPermission(val hasPermission: Boolean)

/**
 * Shows the location search box's errors: a message for a location not found or a position the
 * device lacks; a missing permission asks for the location permission, whose answer
 * [observeGeoPermission] hands out.
 */
class LocationError(private val activity: Activity) {

    private val permissions = MutableSharedFlow<GeoPermission>(extraBufferCapacity = 1)
    private var permissionRequest: ActivityResultLauncher<Array<String>>? = null

    fun showError(error: LocationSearchError) {
        when (error) {
            LocationSearchError.NO_PERMISSION -> permissionRequest?.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            LocationSearchError.NOT_FOUND ->
                Toast.makeText(activity, R.string.location_search_not_found, Toast.LENGTH_SHORT).show()
            LocationSearchError.NO_POSITION ->
                Toast.makeText(activity, R.string.location_search_no_position, Toast.LENGTH_SHORT).show()
        }
    }

    /** Registers the permission request on [registry] for as long as [owner] lives. */
    fun observeGeoPermission(owner: LifecycleOwner, registry: ActivityResultRegistry): Flow<GeoPermission> {
        permissionRequest = registry.register(
            "location_search_geo_permission",
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted -> permissions.tryEmit(GeoPermission(granted.values.any { it })) }
        return permissions
    }
}
