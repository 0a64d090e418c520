package com.renvalio.location.ui.mapvalidation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.EventLogger
import app.address2.AddressKind
import app.address2.PinnedConsumerAddressQuery
import com.google.android.gms.maps.model.LatLng
import com.renvalio.location.ui.mapvalidation.LocateMeButtonState
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.mapvalidation.LocateMeIconState
import com.renvalio.navigation.destinations.location.MapValidationDestination
import events.AnalyticsEventBuilder
import kotlinx.coroutines.launch
import mapmode.MapMode
import mapview.isValid
import pinnedaddress.PinnedConsumerAddressRepository

/**
 * The state of the map on which the customer confirms the pin of the delivery address: where the
 * camera is, the map mode, the locate-me button and whether the pin has been confirmed. A confirmed
 * pin is kept for the address, where the saved-address lookups find it.
 */
class GlobalMapValidationViewModel(
    private val mapParams: MapValidationDestination.MapParams,
    private val eventLogger: EventLogger,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
) : ViewModel() {

    private var cameraTarget: LatLng = LatLng(mapParams.latitude ?: 0.0, mapParams.longitude ?: 0.0)

    var cameraZoom: Float = mapParams.initialZoom ?: DEFAULT_ZOOM
        private set

    var mapMoveCount: Int = 0

    private val mapMode = MutableLiveData(MapMode.ROAD)

    private val mutableLocateMeButtonState = MutableLiveData<LocateMeButtonState>()
    val locateMeButtonState: LiveData<LocateMeButtonState> = mutableLocateMeButtonState

    private val mutableLocateMeIconState = MutableLiveData<LocateMeIconState>()
    val locateMeIconState: LiveData<LocateMeIconState> = mutableLocateMeIconState

    private val mutableLocationVerified = MutableLiveData(LocationVerification.UNVERIFIED)
    val locationVerified: LiveData<LocationVerification> = mutableLocationVerified

    /**
     * Without a starting point, or when the map should start from the device's location, the
     * locate-me text invites the customer to use it.
     */
    fun loadInitialState() {
        mutableLocateMeIconState.value = LocateMeIconState.Unselected
        mutableLocateMeButtonState.value =
            if (mapParams.forceGeolocation || !cameraTarget.isValid()) LocateMeButtonState.Shown else LocateMeButtonState.Hidden
    }

    fun getLastLatLng(): LatLng = cameraTarget

    fun setCameraTarget(latLng: LatLng) {
        cameraTarget = latLng
    }

    fun setCameraZoom(zoom: Float) {
        cameraZoom = zoom
    }

    fun getMapModeLiveData(): LiveData<MapMode> = mapMode

    fun setMapMode(mode: MapMode) {
        mapMode.value = mode
    }

    fun setLocateMeState(state: LocateMeIconState) {
        mutableLocateMeIconState.value = state
    }

    fun onLocateMeClick() {
        mutableLocateMeButtonState.value = LocateMeButtonState.Hidden
    }

    fun onMyLocationButtonClick() {
        mutableLocateMeButtonState.value = LocateMeButtonState.Hidden
        track("locate_me")
    }

    fun onMapMoveStarted() {
        mutableLocateMeButtonState.value = LocateMeButtonState.Hidden
    }

    fun onMapReady() {
        track("map_ready")
    }

    fun onMapTypeChanged(mapType: Int) {
        track(if (mapType == MapMode.SATELLITE.mapType) "map_mode_satellite" else "map_mode_road")
    }

    fun onMapSettingsOpened() {
        track("map_settings_opened")
    }

    fun onMapSettingsDismissed() {
        track("map_settings_dismissed")
    }

    fun trackAddressMatch(addressKind: AddressKind) {
        track("address_match_" + addressKind.name.lowercase())
    }

    fun trackSettingsOpened() {
        track("settings_opened")
    }

    fun onBackPressed() {
        mutableLocationVerified.value = LocationVerification.CANCELLED
    }

    /**
     * The pin is where the camera points; a position the map could not start from is not one. The
     * pin is stored for the selected address before the screen reports success.
     */
    fun onConfirmClicked() {
        if (cameraTarget.isValid()) {
            track("pin_confirmed")
            val address = mapParams.addressSelected
            val pin = Location(cameraTarget.latitude, cameraTarget.longitude)
            viewModelScope.launch {
                pinnedConsumerAddressRepository.savePinnedConsumerAddress(
                    PinnedConsumerAddressQuery(
                        address.city ?: "",
                        address.zipCode ?: "",
                        address.line1 ?: "",
                        address.line2 ?: "",
                        address.line3 ?: "",
                        address.line4 ?: ""
                    ),
                    address.addressName,
                    pin
                )
                mutableLocationVerified.value = LocationVerification.SUCCESS
            }
        }
    }

    private fun track(action: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("map_validation")
                .put("component_name", "mapValidation")
                .put("action", action)
                .put("source", mapParams.source)
                .put("destination", mapParams.destination)
                .build()
        )
    }

    private companion object {
        const val DEFAULT_ZOOM = 16f
    }
}
