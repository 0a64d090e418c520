/*
 * Shows a fragment that lets the user either share their current location or fall back to a
 * postcode, then reports the outcome through locationCallback and removes itself. Dependencies are
 * injected in onAttach from a component that managedComponent builds. Tapping use-location shows
 * progress and requests a location. Permission results collected from locationServiceErrors either
 * request a location again or dismiss with NO_LOCATION. A success dismisses with HAS_LOCATION and
 * the location. A failure is tracked and then offered to locationServiceErrors, and the fragment
 * dismisses only when that call returns false.
 */
package com.renvalio.autogeolocate

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.renvalio.location.R
import com.renvalio.location.api.model.domain.Location

import componentdi.AppComponent
import app.core.managedComponent

import javax.inject.Inject

import kotlinx.coroutines.launch

import injection.ComponentInjector
import injection.LocationComponents

import locationservice.LocationService
import locationservice.LocationServiceErrors
import locationservice.LocationServiceException

import result.Result2 as Outcome

import tracking.LocateMeTracker

import variantimages.VariantImagePicker
import variantimages.VariantImages

class LocateMeDialogFragment : Fragment(R.layout.dialog_request_location_on_launch) {

    /**
     * Only HAS_LOCATION is ever delivered with a non-null Location.
     */
    enum class LocationResult {
        HAS_LOCATION,
        NO_LOCATION,
    }

    @Inject
    lateinit var tracker: LocateMeTracker

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var locationServiceErrors: LocationServiceErrors

    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    private val locationComponent: ComponentInjector by managedComponent {
        LocationComponents.builder()
            .fragment(this)
            .activity(activity)
            .appComponent(AppComponent.instance())
            .build()
    }

    /**
     * Two drawable ids, and variantImagePicker decides which one the hero image shows.
     */
    private val heroImageIds: VariantImages = VariantImages(
        com.renvalio.app.design.R.drawable.home_hero_glaze_just_eat,
        com.renvalio.app.design.R.drawable.home_hero_glaze_menulog
    )

    /**
     * Limits trackLocationFoundOnce to the first success per fragment instance; it is not saved,
     * so a recreated fragment starts at false again.
     */
    private var hasTrackedLocation: Boolean = false

    /**
     * Defaults to a no-op and is not saved, so after recreation the host must assign it again to
     * receive results.
     */
    var locationCallback: (LocationResult, Location?) -> Unit = { _, _ -> }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so tracker and the other fields are ready by the
        // time onCreate uses them.
        locationComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so the shown event is not repeated when the fragment
        // is restored.
        if (savedInstanceState == null) {
            tracker.trackDialogShown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageView = view.findViewById<ImageView>(R.id.useLocationImageView)
        val progress = view.findViewById<View>(R.id.useLocationProgress)
        val postcodeButton = view.findViewById<Button>(R.id.usePostCodeButton)
        val useLocationButton = view.findViewById<Button>(R.id.useLocationButton)

        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                imageView.context,
                variantImagePicker.pick(heroImageIds)
            )
        )
        postcodeButton.setOnClickListener { onPostcodeClicked(it) }
        useLocationButton.setOnClickListener { onUseLocationClicked(progress, it) }

        lifecycleScope.launch {
            val flow = locationServiceErrors.observePermissionResults(
                viewLifecycleOwner,
                requireActivity().activityResultRegistry
            )
            flow.collect { value ->
                if (value.first) {
                    requestLocation()
                } else {
                    dismissWithResult(LocationResult.NO_LOCATION)
                }
            }
        }
    }

    private fun dismissWithResult(
        locationResult: LocationResult,
        location: Location? = null
    ) {
        // The callback runs before the removal transaction is committed, so the host gets the
        // result while this fragment is still attached.
        locationCallback(locationResult, location)
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.request_location_dialog_in,
                R.anim.request_location_dialog_out
            )
            .remove(this)
            .commit()
    }

    private fun requestLocation() {
        lifecycleScope.launch {
            // The Failure payload is cast to Throwable and the Success payload to Location before
            // they are handed on.
            when (val currentLocation = locationService.getCurrentLocation()) {
                is Outcome.Failure<*> -> {
                    val throwable = currentLocation.error as Throwable
                    onLocationFailed(throwable)
                }
                is Outcome.Success<*> -> {
                    val location = currentLocation.value as Location
                    onLocationFound(location)
                }
            }
        }
    }

    private fun onLocationFound(location: Location) {
        // This event fires on every success; the once variant fires only on the first.
        tracker.trackLocationFound()
        if (!hasTrackedLocation) {
            tracker.trackLocationFoundOnce()
            hasTrackedLocation = true
        }
        dismissWithResult(LocationResult.HAS_LOCATION, location)
    }

    private fun onLocationFailed(e: Throwable) {
        tracker.trackLocationFailed()

        // A LocationServiceException records a service-error event on top of the general failure
        // event.
        if (e is LocationServiceException) {
            tracker.trackLocationServiceError()
        }

        // A true result keeps the dialog open and leaves the error to locationServiceErrors; false
        // ends with NO_LOCATION.
        if (!locationServiceErrors.handleError(e)) {
            dismissWithResult(LocationResult.NO_LOCATION)
        }
    }

    private fun onPostcodeClicked(view: View) {
        tracker.trackPostcodeClicked()
        dismissWithResult(LocationResult.NO_LOCATION)
    }

    private fun onUseLocationClicked(progress: View, view: View) {
        // The progress view is only ever made visible here and leaves together with the fragment
        // when dismissWithResult removes it.
        progress.visibility = View.VISIBLE
        tracker.trackUseLocationClicked()
        requestLocation()
    }

    companion object {
        /**
         * Takes no arguments, so the caller sets locationCallback on the returned instance.
         */
        fun create(): LocateMeDialogFragment {
            return LocateMeDialogFragment()
        }
    }
}
