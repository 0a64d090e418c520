/*
 * Turns each outcome of a device location lookup into calls on a MapValidationView. A granted
 * permission turns the locate-me spinner on. A denied permission turns it off. A service error
 * turns it off and then shows an error dialog, and a found location turns it off and then hands
 * the location to the view.
 */
package mapview

import androidx.fragment.app.FragmentManager
import app.boom.Boom
import app.location.LocationPermissionStatus
import com.renvalio.location.api.model.domain.Location
import locationerror.LocationErrorAction
import locationerror.LocationErrorCause

/**
 * What the map screen does with the outcome of a device location lookup.
 */
class GlobalMapValidationPresenter(
    private val fragmentManager: FragmentManager,
    private val boom: Boom,
    private val view: MapValidationView,
) {

    fun onLocationPermissionGranted() {
        view.onLocateMeLoading(true)
    }

    fun onLocationPermissionDenied(reason: LocationPermissionStatus) {
        view.onLocateMeLoading(false)
    }

    fun onGenericLocationServiceError() {
        view.onLocateMeLoading(false)
        // The dialog is built on the view's activity and shown through the injected fragment
        // manager. Retry hands control back to the view, and Cancel runs an empty action.
        Boom.builder(view.requireActivity())
            .setCause(LocationErrorCause.LOCATION_UNAVAILABLE)
            .addAction(LocationErrorAction.RETRY) { view.onRetryActionButtonCLick() }
            .addAction(LocationErrorAction.CANCEL) {}
            .show(fragmentManager)
    }

    fun onLocationFound(location: Location) {
        view.onLocateMeLoading(false)
        view.onLocationReceived(location)
    }
}
