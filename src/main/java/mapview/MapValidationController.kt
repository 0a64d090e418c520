/*
 * Follows the same flow as GlobalMapValidationPresenter but drives a MapInteractionListener.
 * onNoPermission turns loading on. Every other outcome turns it off first, then moves the map to a
 * found location or shows an error dialog.
 */
package mapview

import androidx.fragment.app.FragmentManager
import app.boom.Boom
import app.location.LocationPermissionStatus
import com.renvalio.location.api.model.domain.Location
import locationerror.LocationErrorAction
import locationerror.LocationErrorCause
import serp.screen.verticals.ErrorHandler

/**
 * What the checkout's map pin screen does with the outcome of a device location lookup, as
 * [GlobalMapValidationPresenter] does for the map-validation route.
 */
class MapValidationController(
    private val fragmentManager: FragmentManager,
    private val errorHandler: ErrorHandler,
    private val listener: MapInteractionListener,
) {

    fun onNoPermission() {
        listener.setLoading(true)
    }

    fun onPermissionError(error: LocationPermissionStatus) {
        listener.setLoading(false)
    }

    fun showGenericError() {
        listener.setLoading(false)
        // The dialog is built on the listener's activity, so requireActivity must succeed when the
        // error arrives. Retry calls onRetryRequested, and Cancel runs an empty action.
        Boom.builder(listener.requireActivity())
            .setCause(LocationErrorCause.LOCATION_UNAVAILABLE)
            .addAction(LocationErrorAction.RETRY) { listener.onRetryRequested() }
            .addAction(LocationErrorAction.CANCEL) {}
            .show(fragmentManager)
    }

    fun onLocationFound(location: Location) {
        listener.setLoading(false)
        listener.moveToLocation(location)
    }
}
