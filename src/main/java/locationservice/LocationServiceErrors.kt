package locationservice

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import app.location.LocationErrorContext
import app.location.LocationPermissionStatus
import app.location.permission.LocationActivityResultHelper
import app.location.permission.LocationErrorHandler
import app.location.permission.LocationPermissionFlowProvider
import kotlinx.coroutines.flow.Flow
import locationerror.LocationErrorAction
import locationerror.LocationErrorCause

/**
 * The location permission requests of a screen and their results, and the handling of a failed
 * location lookup: a missing permission is asked for, services turned off are resolved.
 */
class LocationServiceErrors(
    private val activity: Activity,
    private val locationActivityResultHelper: LocationActivityResultHelper,
    private val locationPermissionFlowProvider: LocationPermissionFlowProvider,
    private val locationErrorHandler: LocationErrorHandler,
) {

    private var retryAction: (() -> Unit)? = null

    /**
     * Run when the customer takes the way back that an error offers (the app settings, once the
     * permission is permanently denied), before it opens.
     */
    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    /**
     * Whether precise location became available after a request, with why. Must be called before
     * [owner] is started.
     */
    fun observePermissionResults(
        owner: LifecycleOwner,
        registry: ActivityResultRegistry,
    ): Flow<Pair<Boolean, LocationPermissionStatus>> =
        locationPermissionFlowProvider.createPermissionFlow(
            activity,
            owner,
            registry,
            locationActivityResultHelper,
        )

    /**
     * True when the error was taken over (a permission request or a dialog was started).
     */
    fun handleError(error: Throwable): Boolean =
        locationErrorHandler.handleLocationError(
            locationActivityResultHelper = locationActivityResultHelper,
            activity = activity,
            error = error,
            errorContext = LocationErrorContext.Search,
            locationErrorsBoomStrings = LocationErrorHandler.LocationErrorsBoomStrings(
                locationRationalCause = LocationErrorCause.LOCATION_RATIONALE,
                locationRationalAction = LocationErrorAction.SETTINGS,
                searchCause = LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH,
                requireMapCause = LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_MAP,
                allowPreciseLocationAction = LocationErrorAction.ALLOW_PRECISE_LOCATION,
                cancelAction = LocationErrorAction.CANCEL,
            ),
            acceptAction = retryAction,
        )
}
