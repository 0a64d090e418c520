/*
 * Turns a location failure into its recovery step. A resolvable settings error starts the system
 * resolution, and a precise-location error shows a dialog offering a new permission request. A
 * permission error either requests permissions directly or, if permanently denied, shows a
 * rationale leading to app settings. Every prompt goes through the helper passed in, so its
 * launchers must already be registered, and outcomes later arrive on that helper's flow rather
 * than through this return value.
 */
package app.location.permission

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.boom.Boom
import app.error.ErrorState
import app.label.OrderLabel
import app.location.LocationErrorContext
import app.location.LocationPermissionException
import app.location.PreciseLocationException
import com.google.android.gms.common.api.ResolvableApiException

class LocationErrorHandler {
    /**
     * Handles a Throwable related to location problems, prompting the user to reverse the situation
     * (e.g. enabling location services).
     */
    fun handleLocationError(
        locationActivityResultHelper: LocationActivityResultHelper,
        activity: Activity,
        error: Throwable,
        errorContext: LocationErrorContext = LocationErrorContext.Search,
        locationErrorsBoomStrings: LocationErrorsBoomStrings,
        acceptAction: (() -> Unit)? = null,
    ): Boolean {
        // Returns true once a matching type has been handled and false for any other throwable, so
        // the caller can fall back to its own handling.
        when (error) {
            is ResolvableApiException -> {
                locationActivityResultHelper.startResolution(error)
            }
            is PreciseLocationException -> {
                showLocationErrorDialog(
                    activity,
                    errorContext,
                    locationErrorsBoomStrings.searchCause,
                    locationErrorsBoomStrings.requireMapCause,
                    locationErrorsBoomStrings.allowPreciseLocationAction,
                    locationErrorsBoomStrings.cancelAction,
                    locationActivityResultHelper,
                )
            }
            is LocationPermissionException -> {
                // A permanent denial cannot be asked for again through the permission dialog, so
                // the user is sent to app settings instead.
                if (error.isPermanentlyDenied) {
                    showLocationRationale(
                        activity,
                        locationErrorsBoomStrings.locationRationalCause,
                        locationErrorsBoomStrings.locationRationalAction,
                        acceptAction,
                        locationActivityResultHelper,
                    )
                } else {
                    locationActivityResultHelper.requestLocationPermissions()
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * The activity is cast to AppCompatActivity to reach its fragment manager, so callers must
     * pass one.
     */
    private fun showLocationRationale(
        activity: Activity,
        locationRationalCause: ErrorState,
        locationRationalAction: OrderLabel,
        acceptAction: (() -> Unit)?,
        locationActivityResultHelper: LocationActivityResultHelper,
    ) {
        Boom.builder(activity)
            .setCause(locationRationalCause)
            .addAction(locationRationalAction) {
                // The caller's accept callback runs before app settings is opened; its result is
                // reported by the helper's app-settings launcher.
                acceptAction?.invoke()
                locationActivityResultHelper.openAppSettings(activity)
            }.show((activity as AppCompatActivity).supportFragmentManager)
    }

    private fun showLocationErrorDialog(
        activity: Activity,
        errorContext: LocationErrorContext,
        searchCause: ErrorState,
        requireMapCause: ErrorState,
        allowPreciseLocationAction: OrderLabel,
        cancelAction: OrderLabel,
        locationActivityResultHelper: LocationActivityResultHelper,
    ) {
        // The error context only chooses which message is shown; both variants offer the same
        // request action.
        val cause = when (errorContext) {
            LocationErrorContext.Search -> searchCause
            LocationErrorContext.Map -> requireMapCause
        }

        Boom.builder(activity)
            .setCause(cause)
            .addAction(allowPreciseLocationAction) {
                locationActivityResultHelper.requestLocationPermissions()
            }
            .addAction(cancelAction, OrderLabel.DefaultListener)
            .show((activity as AppCompatActivity).supportFragmentManager)
    }

    /**
     * Groups the dialog texts the caller supplies. The rationale pair is used for permanent
     * denials, the rest for the precise-location dialog.
     */
    data class LocationErrorsBoomStrings(
        val locationRationalCause: ErrorState,
        val locationRationalAction: OrderLabel,
        val searchCause: ErrorState,
        val requireMapCause: ErrorState,
        val allowPreciseLocationAction: OrderLabel,
        val cancelAction: OrderLabel,
    )
}
