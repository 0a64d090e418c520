package com.renvalio.checkout.ui.mapvalidation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import checkout.NativeCheckoutViewModel
import checkout.NativeCheckoutViewModelFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.databinding.FragmentMapValidationBinding
import com.renvalio.checkout.ui.nativecheckout.MapValidationHandler
import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutState
import toggle.ToggleState
import serp.screen.verticals.ErrorHandler
import app.location.LocationPermissionStatus
import com.renvalio.location.api.model.domain.Location
import com.renvalio.utilities.ui.viewBinding
import app.core.getProvided as lookupComponent
import app.core.managedComponent
import injection.DaggerMapValidationComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import locationservice.LocationService
import locationservice.LocationServiceErrors
import mapmode.MapMode
import mapview.MapInteractionListener
import mapview.MapModeBinder
import mapview.MapValidationController
import result.Result2 as LocationResult
import location.model.AddressGeometry
import toggle.OnSwitchListener as ToggleSwitchListener

/**
 * Full-screen map on which the user pans to a point and confirms it. The point goes to the host
 * activity, which must implement MapValidationHandler. Camera, zoom, map mode and locate-button
 * state are kept in the activity-scoped NativeCheckoutViewModel, so they outlive this fragment's
 * view.
 */
internal class MapValidationFragment : Fragment(R.layout.fragment_map_validation), OnMapReadyCallback, MapInteractionListener {

    /**
     * Built lazily on first use because it takes the injected error handler. It must not be
     * touched before onAttach has run injection, or the lateinit access throws.
     */
    private val controller by lazy {
        MapValidationController(parentFragmentManager, boom, this)
    }

    /**
     * Scope-safe access to the map validation component that is managed for the fragment lifecycle.
     */
    private val component by managedComponent {
        // Links the activity's checkout component with this fragment; onAttach calls inject with
        // the result.
        DaggerMapValidationComponent.builder()
            .nativeCheckoutComponent(requireActivity().lookupComponent())
            .fragment(this)
            .build()
    }

    /**
     * View model shared with the host activity.
     */
    private val activityState: NativeCheckoutViewModel by viewModels(
        ownerProducer = { requireActivity() }
    ) { nativeCheckoutViewModelFactory }

    /**
     * Bound through the generated FragmentMapValidationBinding.bind against the layout passed to
     * the Fragment constructor.
     */
    private val binding by viewBinding(FragmentMapValidationBinding::bind)

    /**
     * Assigned only in onMapReady; moveToLocation and saveCameraPosition check isInitialized
     * before using it.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Written by the move-started listener, which gets the move reason first. It is then read by
     * the per-frame move listener to decide whether the tooltip reappears.
     */
    private var isGestureMove = false

    @Inject
    lateinit var mapModeBinder: MapModeBinder

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var locationServiceErrors: LocationServiceErrors

    @Inject
    lateinit var boom: ErrorHandler

    @Inject
    lateinit var nativeCheckoutViewModelFactory: NativeCheckoutViewModelFactory

    /**
     * Picks the start point in priority order: the saved selection, then the search result's
     * geometry, then (0,0). For example, with no selection and a search result at 52.5, 13.4, the
     * camera opens on LatLng(52.5, 13.4).
     */
    private val initialLatLng: LatLng
        get() {
            val selectedLatLng: LatLng? = activityState.selectedLatLng()
            val searchResult: AddressGeometry? = activityState.searchResult().value?.content
            return selectedLatLng ?: searchResult?.let { LatLng(it.location.latitude, it.location.longitude) } ?: LatLng(0.0, 0.0)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen here, before onViewCreated. The activityState delegate reads the
        // injected factory on first access.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Leaves the screen at once unless checkout is READY, skipping all listener and map setup
        // below.
        if (activityState.state() != NativeCheckoutState.READY) {
            activity?.supportFragmentManager?.popBackStack()
            return
        }

        binding.locationConfirmButton.setOnClickListener(this::onConfirmClicked)
        binding.myLocationButton.setOnClickListener(this::onMyLocationClicked)

        // The collector handles two cases. On success it still requests a location, even when the
        // status is NoPermission, after letting the controller react to it first. On failure it
        // only hands the error to the controller.
        locationServiceErrors.setRetryAction { activityState.onRetryAction() }
        lifecycleScope.launch {
            locationServiceErrors.observePermissionResults(
                viewLifecycleOwner,
                requireActivity().activityResultRegistry
            ).collect { (success, error) ->
                if (success) {
                    if (error == LocationPermissionStatus.NoPermission) {
                        controller.onNoPermission()
                    }
                    requestLocation()
                } else {
                    controller.onPermissionError(error)
                }
            }
        }

        // Restores the locate icon from the shared view model so the fragment shows the state it
        // had before recreation.
        setLocateButtonSelected(activityState.isLocateSelected())
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called with this fragment as the callback once the map is ready.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        (map ?: return).let {
            googleMap = it
            // Applies the custom style from the raw JSON resource before any other map setup.
            it.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireActivity(),
                    R.raw.maps_style_json
                )
            )
            // Only panning stays enabled. Compass, rotation, tilt and zoom controls are off, so
            // the camera target is what the user moves.
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isRotateGesturesEnabled = false
            it.uiSettings.isScrollGesturesEnabled = true
            it.uiSettings.isTiltGesturesEnabled = false
            it.uiSettings.isZoomControlsEnabled = false
            it.isBuildingsEnabled = true
            setupMapModeToggle()

            val context = context
            // The blue-dot layer is enabled only when fine location is already granted. The
            // built-in button is hidden because myLocationButton in the layout does this job.
            if (context != null &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                it.isMyLocationEnabled = true
                it.uiSettings.setMyLocationButtonEnabled(false)
            }
            // Three camera hooks: move-started with a reason, repeated move callbacks, and idle
            // when motion ends.
            it.setOnCameraMoveListener(this::onCameraMoveStarted)
            it.setOnCameraIdleListener(this::onCameraIdle)
            it.setOnCameraMoveStartedListener { reason -> onCameraMoveByGesture(reason) }
            val initialPosition = initialLatLng
            // Jumps without animation to the start point at the saved zoom and records it as the
            // camera target.
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, activityState.zoomLevel()))
            activityState.saveCameraTarget(initialPosition)
        }
    }

    override fun onLocationRetry() {
        activityState.retryLocation()
    }

    /**
     * Despite the name, this applies the given map type and persists it in the view model.
     */
    override fun onZoomChanged(mapType: Int) {
        googleMap.mapType = mapType
        activityState.saveMapType(mapType)
    }

    override fun onMapZoomIn() {
        activityState.zoomIn()
    }

    override fun onMapModeChanged(mode: MapMode) {
        activityState.setMapMode(mode)
    }

    /**
     * The lint suppression covers isMyLocationEnabled. The method returns quietly if the map is
     * not ready yet, marks the locate button selected, and animates to the point at the saved
     * zoom.
     */
    @SuppressLint("MissingPermission")
    override fun moveToLocation(location: Location) {
        if (!::googleMap.isInitialized) return
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        setLocateButtonSelected(true)
        val latLng = LatLng(location.latitude, location.longitude)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, activityState.zoomLevel()))
    }

    /**
     * Also reached from the my-location button. It lets the view model reset via onRetry, then
     * starts a fresh location request.
     */
    override fun onRetryRequested() {
        activityState.onRetry()
        requestLocation()
    }

    override fun setToggleDescription(@StringRes descriptionRes: Int) {
        binding.mapModeSwitch.contentDescription = getString(descriptionRes)
    }

    /**
     * The spinner and the my-location button are shown as alternatives, never together.
     */
    override fun setLoading(isLoading: Boolean) {
        binding.locationProgress.isVisible = isLoading
        binding.myLocationButton.isVisible = !isLoading
    }

    override fun showToggleState(selectedToggleState: ToggleState) {
        binding.mapModeSwitch.setToggle(selectedToggleState)
    }

    override fun setLocateIcon(@DrawableRes iconRes: Int) {
        binding.locateIcon.setImageResource(iconRes)
    }

    /**
     * Keeps the button icon and the view model's locate flag in step.
     */
    fun setLocateButtonSelected(isSelected: Boolean) {
        val iconRes = if (isSelected) R.drawable.ic_locate_selected else R.drawable.ic_locate_unselected
        binding.myLocationButton.setImageResource(iconRes)
        activityState.setLocateSelected(isSelected)
    }

    //region Private Methods
    private fun requestLocation() {
        // Runs in the fragment's lifecycle scope while getCurrentLocation suspends. The Failure
        // branch clears the spinner and falls back to a generic error when handleError returns
        // false. The Success branch clears nothing itself; it bumps the attempt counter and passes
        // the location to the controller.
        lifecycleScope.launch {
            setLoading(true)
            when (val locationResult = locationService.getCurrentLocation()) {
                is LocationResult.Failure -> {
                    setLoading(false)
                    if (!locationServiceErrors.handleError(locationResult.error)) {
                        controller.showGenericError()
                    }
                }

                is LocationResult.Success -> {
                    val location: Location = locationResult.value
                    activityState.locationAttempts++
                    controller.onLocationFound(location)
                }
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        sendLocationToHandler()
    }

    private fun onMyLocationClicked(view: View) {
        onRetryRequested()
    }

    /**
     * When motion ends, the tooltip shows again, haptics fire and the final camera target and zoom
     * are saved.
     */
    private fun onCameraIdle() {
        binding.mapToolTip.visibility = View.VISIBLE
        performHapticFeedback()
        saveCameraPosition()
    }

    /**
     * The binder gets the current mode first. Label order is road, then satellite, and toggles are
     * forwarded back to the binder with this fragment as listener.
     */
    private fun setupMapModeToggle() {
        mapModeBinder.bind(this, activityState.mapMode())
        binding.mapModeSwitch.setLabels(
            getString(R.string.map_mode_road),
            getString(R.string.map_mode_satellite)
        )
        binding.mapModeSwitch.setOnSwitchListener(object : ToggleSwitchListener {
            override fun onSwitch(toState: ToggleState) {
                mapModeBinder.onToggle(toState, this@MapValidationFragment)
            }
        })
    }

    private fun showOverlay() {
        binding.mapToolTip.visibility = View.VISIBLE
    }

    private fun hideOverlay() {
        binding.mapToolTip.visibility = View.INVISIBLE
    }

    /**
     * Called on each camera move frame. The tooltip is shown for non-gesture moves only, since a
     * gesture hides it in onCameraMoveByGesture.
     */
    private fun onCameraMoveStarted() {
        if (!isGestureMove) showOverlay()
        performHapticFeedback()
    }

    /**
     * Any reason other than REASON_GESTURE clears isGestureMove. A gesture increments
     * locationAttempts, hides the tooltip and deselects the locate button. For example, a first
     * drag with attempts at 0 sets it to 1, which enables haptics from then on.
     */
    private fun onCameraMoveByGesture(reason: Int) {
        isGestureMove = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            activityState.locationAttempts++
            hideOverlay()
            setLocateButtonSelected(false)
        }
    }

    /**
     * Stays silent while locationAttempts is 0. Feedback starts only after a found location or a
     * user gesture has incremented it.
     */
    private fun performHapticFeedback() {
        if (activityState.locationAttempts != 0) {
            requireView().performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    /**
     * Stores both target and zoom so the initial position and later zoomed moves reuse them.
     */
    private fun saveCameraPosition() {
        if (!::googleMap.isInitialized) return
        activityState.saveCameraTarget(googleMap.cameraPosition.target)
        activityState.saveZoom(googleMap.cameraPosition.zoom)
    }

    /**
     * Falls back to (0,0) when the view model has no selection, then hands the point to the host
     * activity.
     */
    private fun sendLocationToHandler() {
        val currentCameraLocation = activityState.selectedLatLng()
        val latLng = if (currentCameraLocation != null) {
            LatLng(currentCameraLocation.latitude, currentCameraLocation.longitude)
        } else {
            LatLng(0.0, 0.0)
        }
        (activity as MapValidationHandler).onLocationSelected(Location(latLng.latitude, latLng.longitude))
    }
    //endregion

    companion object {
        /**
         * Takes no arguments; all starting state comes from the shared view model.
         */
        fun create() = MapValidationFragment()
    }
}
