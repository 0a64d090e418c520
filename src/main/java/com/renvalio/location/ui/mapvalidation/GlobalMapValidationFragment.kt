/*
 * A Google map screen on which the user pans the camera to choose a spot, with a road/satellite
 * toggle and a button that centres the map on the device location. Dependencies are injected in
 * onAttach. onViewCreated wires the buttons, starts the location-permission flow, registers view
 * model observers and asks the child map fragment for the map, which later arrives in onMapReady.
 * Camera listeners drive the progress bar and haptics, and store the camera target and zoom in an
 * activity-scoped view model. When the view model reports a verification result, the activity
 * finishes, returning RESULT_OK only on success.
 */
package com.renvalio.location.ui.mapvalidation

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.boom.Boom
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.renvalio.location.R
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.mapvalidation.viewmodel.GlobalMapValidationViewModel
import com.renvalio.location.ui.mapvalidation.viewmodel.LocationVerification
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory
import component.DaggerGlobalMapValidationComponent
import location.mapvalidation.di.GlobalMapValidationComponent
import component.GlobalMapValidationDependencies
import databinding.FragmentMapValidationGlobalBinding
import locationerror.LocationErrorAction.ALLOW_PRECISE_LOCATION
import locationerror.LocationErrorAction.CANCEL
import locationerror.LocationErrorAction.SETTINGS
import locationerror.LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_MAP
import locationerror.LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH
import locationerror.LocationErrorCause.LOCATION_RATIONALE
import app.core.getProvided
import app.core.managedComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.location.LocationErrorContext
import locationservice.LocationService
import app.location.LocationPermissionStatus
import mapmode.MapMode
import mapview.DefaultMapLocationProvider
import mapview.GlobalMapValidationPresenter
import mapview.MapModeBinder
import mapview.MapValidationView
import mapview.isValid
import result.Result2 as Result
import toggle.OnSwitchListener
import toggle.ToggleState
import app.address2.AddressKind
import app.location.permission.LocationActivityResultHelper
import app.location.permission.LocationErrorHandler
import app.location.permission.LocationErrorHandler.LocationErrorsBoomStrings
import app.location.permission.LocationPermissionFlowProvider
import app.search.LocationBounds

internal class GlobalMapValidationFragment :
    Fragment(R.layout.fragment_map_validation_global), MapValidationView, OnMapReadyCallback {

    /**
     * Nullable backing field for the view binding: it is set in onCreateView and cleared in
     * onDestroyView, so the fragment holds no views after its view is gone.
     */
    private var _binding: FragmentMapValidationGlobalBinding? = null

    @Inject
    internal lateinit var mapModeBinder: MapModeBinder

    @Inject
    internal lateinit var locationService: LocationService

    @Inject
    internal lateinit var boom: Boom

    @Inject
    internal lateinit var mapValidationViewModelFactory: MapValidationViewModelFactory

    @Inject
    internal lateinit var addressLocationValidator: LocationBounds

    @Inject
    internal lateinit var defaultMapLocationProvider: DefaultMapLocationProvider

    @Inject
    internal lateinit var locationActivityResultHelper: LocationActivityResultHelper

    @Inject
    internal lateinit var handleLocationErrorUseCase: LocationErrorHandler

    @Inject
    internal lateinit var observeLocationErrorUseCase: LocationPermissionFlowProvider

    /**
     * The component is built through managedComponent; the activity must provide
     * GlobalMapValidationDependencies, or the cast throws ClassCastException.
     */
    private val component: GlobalMapValidationComponent by managedComponent {
        DaggerGlobalMapValidationComponent.builder()
            .dependencies(requireActivity().getProvided() as GlobalMapValidationDependencies)
            .fragment(this)
            .build()
    }

    /**
     * Throws NullPointerException when read outside the onCreateView to onDestroyView window, for
     * example from a callback that fires after the view is destroyed.
     */
    private val binding: FragmentMapValidationGlobalBinding
        get() = _binding!!

    /**
     * Scoped to the activity rather than the fragment, so camera target, zoom and mapMoveCount
     * outlive this fragment's view. The factory lambda runs only on first access, which comes
     * after injection in onAttach.
     */
    private val viewModel: GlobalMapValidationViewModel by viewModels(ownerProducer = { requireActivity() }) {
        mapValidationViewModelFactory
    }
    /**
     * Lazy, so boom and parentFragmentManager are read on first use after injection; the presenter
     * receives this fragment as its view.
     */
    private val presenter: GlobalMapValidationPresenter by lazy {
        GlobalMapValidationPresenter(parentFragmentManager, boom, this)
    }

    /**
     * Set only in onMapReady; callbacks that can run earlier check isInitialized before using it.
     */
    private lateinit var googleMap: GoogleMap

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before later
        // lifecycle callbacks read it.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        map.setMapStyle(
            when {
                // The style is loaded only while the fragment is attached; passing null to
                // setMapStyle leaves the map without a custom style.
                context != null -> MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.maps_style_json)
                else -> null
            }
        )

        map.uiSettings.apply {
            isCompassEnabled = false
            isRotateGesturesEnabled = false
            isScrollGesturesEnabled = true
            isTiltGesturesEnabled = false
            isZoomControlsEnabled = false
        }
        map.isBuildingsEnabled = true
        // Restricts the camera centre to the LatLngBounds from LocationBounds, so gestures cannot
        // pan the target outside them.
        map.setLatLngBoundsForCameraTarget(addressLocationValidator.getBounds())
        setupMapModeToggle()

        // The my-location layer is enabled here only if fine location is already granted, since
        // enabling it without permission throws SecurityException. The built-in button is hidden
        // because the layout has its own buttons.
        if (context?.let { ContextCompat.checkSelfPermission(it, ACCESS_FINE_LOCATION) } == PackageManager.PERMISSION_GRANTED) {
            map.isMyLocationEnabled = true
            map.uiSettings.isMyLocationButtonEnabled = false
        }

        map.setOnCameraIdleListener(::onCameraIdle)
        map.setOnCameraMoveListener(::onCameraMove)
        map.setOnCameraMoveStartedListener(::onCameraMoveStarted)

        // Jumps without animation to the saved or default position at the saved zoom, then records
        // that target so the view model matches the camera before any idle event.
        val initialLatLng = getInitialLatLng()
        map.moveCamera(newLatLngZoom(initialLatLng, viewModel.cameraZoom))
        viewModel.setCameraTarget(initialLatLng)
        viewModel.onMapReady()
    }

    override fun onMapTypeChanged(mapType: Int) {
        // Assumes onMapReady has already run; otherwise reading the lateinit googleMap throws
        // UninitializedPropertyAccessException.
        googleMap.mapType = mapType
        viewModel.onMapTypeChanged(mapType)
    }

    override fun onMapSettingsDismissed() {
        viewModel.onMapSettingsDismissed()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onMapSettingsOpened() {
        viewModel.onMapSettingsOpened()
    }

    override fun onMapModeChanged(mode: MapMode) {
        viewModel.setMapMode(mode)
    }

    /**
     * The suppression relies on callers: enabling the my-location layer below is only valid after
     * location permission has been granted.
     */
    @SuppressLint("MissingPermission")
    override fun onLocationReceived(location: Location) {
        // A location that arrives before the map is ready is dropped.
        if (!::googleMap.isInitialized) return
        val map = googleMap

        map.isMyLocationEnabled = true
        map.uiSettings.isMyLocationButtonEnabled = false
        setLocateMeEnabled(true)

        val latLng = LatLng(location.latitude, location.longitude)
        // Zoom is at least 18: a saved zoom of 12 animates to 18, while a saved zoom of 19 stays
        // at 19.
        map.animateCamera(newLatLngZoom(latLng, viewModel.cameraZoom.coerceAtLeast(18f)))
    }

    override fun onLocateMeLoading(isLoading: Boolean) {
        viewModel.setLocateMeState(
            if (isLoading) LocateMeIconState.Loading else LocateMeIconState.Default
        )
    }

    override fun onRetryActionButtonCLick() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            requestLocation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapValidationGlobalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Button listeners and the permission flow are set up before setupObservers, which also
     * requests the map.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            locateMeButton.setOnClickListener { onLocateMeClick() }
            myLocationButton.setOnClickListener { onMyLocationButtonClick() }
        }
        observeLocationErrors()
        setupObservers()
    }

    override fun setLocateMeIcon(icon: Int) {
        binding.myLocationIconImageView.setImageResource(icon)
    }

    override fun setToggleState(toState: ToggleState) {
        binding.toggleView.setToggle(toState)
    }

    override fun setToggleContentDescription(stringRes: Int) {
        binding.toggleView.contentDescription = getString(stringRes)
    }

    private fun onLocateMeClick() {
        viewModel.onLocateMeClick()
    }

    fun onMyLocationButtonClick() {
        viewModel.onMyLocationButtonClick()

        // increment the move count to ensure haptic feedback is returned for the location update
        viewModel.mapMoveCount += 1
        // Launched after the move count is raised, so the camera moves that this request causes
        // produce haptics.
        lifecycleScope.launch {
            requestLocation()
        }
    }

    private fun onLocateMeButtonStateChange(state: LocateMeButtonState) {
        when (state) {
            LocateMeButtonState.Hidden -> hideLocateMeText()
            LocateMeButtonState.Shown -> showLocateMeText()
        }
    }

    /**
     * Default and Loading change only visibility and keep whichever drawable was last set;
     * Selected and Unselected also swap the drawable.
     */
    private fun onLocateMeIconStateChange(state: LocateMeIconState) {
        with(binding) {
            when (state) {
                LocateMeIconState.Default -> {
                    myLocationIcon.visibility = View.VISIBLE
                    locationProgress.visibility = View.GONE
                }
                LocateMeIconState.Loading -> {
                    myLocationIcon.visibility = View.GONE
                    locationProgress.visibility = View.VISIBLE
                }
                LocateMeIconState.Selected -> {
                    myLocationIcon.setImageResource(R.drawable.ic_locate_selected_global)
                    myLocationIcon.visibility = View.VISIBLE
                    locationProgress.visibility = View.GONE
                }
                LocateMeIconState.Unselected -> {
                    myLocationIcon.setImageResource(R.drawable.ic_locate_unselected_global)
                    myLocationIcon.visibility = View.VISIBLE
                    locationProgress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each emission from the permission flow is handled in turn; the flow is given the view
     * lifecycle owner and the activity's result registry.
     */
    private fun observeLocationErrors() {
        lifecycleScope.launch {
            observeLocationErrorUseCase.createPermissionFlow(
                requireActivity(),
                viewLifecycleOwner,
                requireActivity().activityResultRegistry,
                locationActivityResultHelper,
            ).collect { (permissionGranted, permissionReason) ->
                if (permissionGranted) {
                    // The presenter is told about a grant only when the reported status is
                    // NoPermission; other granted statuses go straight to tracking and requesting
                    // the location.
                    if (permissionReason == LocationPermissionStatus.NoPermission) {
                        presenter.onLocationPermissionGranted()
                    }
                    viewModel.trackAddressMatch(AddressKind.DEVICE_LOCATION)
                    requestLocation()
                } else {
                    presenter.onLocationPermissionDenied(permissionReason)
                }
            }
        }
    }

    /**
     * Loading is shown first and cleared here only on failure; on success it stays Loading until
     * something else sets the locate-me state, such as setLocateMeEnabled in onLocationReceived.
     */
    private suspend fun requestLocation() {
        onLocateMeLoading(true)
        when (val locationResult = locationService.getLocation(false)) {
            is Result.Failure -> {
                onLocateMeLoading(false)
                // handleLocationError returns whether it dealt with the error; when it returns
                // false, the presenter shows the generic location error instead.
                if (!handleLocationErrorUseCase.handleLocationError(
                        locationActivityResultHelper,
                        requireActivity(),
                        locationResult.error,
                        LocationErrorContext.Map,
                        LocationErrorsBoomStrings(
                            locationRationalCause = LOCATION_RATIONALE,
                            locationRationalAction = SETTINGS,
                            searchCause = LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH,
                            requireMapCause = LOCATION_PRECISE_PERMISSION_REQUIRED_MAP,
                            allowPreciseLocationAction = ALLOW_PRECISE_LOCATION,
                            cancelAction = CANCEL,
                        ),
                        viewModel::trackSettingsOpened,
                    )
                ) {
                    presenter.onGenericLocationServiceError()
                }
            }
            is Result.Success -> presenter.onLocationFound(locationResult.value)
        }
    }

    private fun setupMapModeToggle() {
        // The binder observes the view model's map-mode LiveData, with this fragment as its view.
        mapModeBinder.bind(this, viewModel.getMapModeLiveData())

        with(binding.toggleView) {
            setLabels(
                leftLabel = getString(R.string.global_map_mode_road),
                rightLabel = getString(R.string.global_map_mode_satellite),
            )
            // Toggle switches go to the binder together with this fragment, rather than changing
            // the map type directly.
            setOnSwitchListener(object : OnSwitchListener {
                override fun onSwitch(toState: ToggleState) {
                    mapModeBinder.onSwitch(toState, this@GlobalMapValidationFragment)
                }
            })
        }
    }

    private fun setupObservers() {
        with(viewModel) {
            locateMeButtonState.observe(viewLifecycleOwner, ::onLocateMeButtonStateChange)
            locateMeIconState.observe(viewLifecycleOwner, ::onLocateMeIconStateChange)
            locationVerified.observe(viewLifecycleOwner, ::onLocationValidated)
        }

        // The cast fails if R.id.map is not a SupportMapFragment; getMapAsync calls onMapReady
        // later.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        viewModel.loadInitialState()
    }

    private fun onLocationValidated(locationVerification: LocationVerification) {
        // UNVERIFIED is ignored. Any other value finishes the activity, and only SUCCESS sets
        // RESULT_OK; otherwise the activity keeps whatever result it already had.
        if (locationVerification == LocationVerification.UNVERIFIED) {
            return
        }

        requireActivity().apply {
            if (locationVerification == LocationVerification.SUCCESS) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    private fun performHaptic() {
        // Haptics stay off until a gesture or a my-location tap raises mapMoveCount, so the
        // initial moveCamera in onMapReady is silent. After that, every move and idle event
        // triggers a tap.
        if (viewModel.mapMoveCount != 0) {
            requireView().performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    private fun showMapProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideMapProgress() {
        // INVISIBLE rather than GONE, so the bar keeps its layout space.
        binding.progressBar.visibility = View.INVISIBLE
    }

    private fun updateCameraTarget() {
        if (!::googleMap.isInitialized) return
        val map = googleMap
        val globalMapViewModel = viewModel

        // The stored centre and zoom feed getInitialLatLng and cameraZoom the next time the map is
        // set up.
        val cameraTarget = map.cameraPosition.target
        globalMapViewModel.setCameraTarget(cameraTarget)
        globalMapViewModel.setCameraZoom(map.cameraPosition.zoom)
    }

    fun setLocateMeEnabled(enabled: Boolean) {
        if (enabled) {
            viewModel.setLocateMeState(LocateMeIconState.Selected)
        } else {
            viewModel.setLocateMeState(LocateMeIconState.Unselected)
        }
    }

    private fun hideLocateMeText() {
        binding.locateMeText.visibility = View.GONE
    }

    private fun showLocateMeText() {
        binding.locateMeText.visibility = View.VISIBLE
    }

    private fun getInitialLatLng(): LatLng {
        // Uses the saved position only if isValid accepts it; otherwise it falls back to the
        // provider's default.
        return if (viewModel.getLastLatLng().isValid()) {
            viewModel.getLastLatLng()
        } else {
            defaultMapLocationProvider.getLatLng()
        }
    }

    /**
     * On idle, the progress bar is shown and the final centre and zoom are stored in the view
     * model.
     */
    private fun onCameraIdle() {
        showMapProgress()
        performHaptic()
        updateCameraTarget()
    }

    private fun onCameraMove() {
        showMapProgress()
        performHaptic()
    }

    private fun onCameraMoveStarted(reason: Int) {
        // Only user gestures count. Camera moves started by code, such as the animateCamera in
        // onLocationReceived, leave the move count and the locate-me selection unchanged.
        if (reason == REASON_GESTURE) {
            viewModel.mapMoveCount += 1
            hideMapProgress()
            setLocateMeEnabled(false)
            viewModel.onMapMoveStarted()
        }
    }
}
