package checkout

import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutState
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import events.AnalyticsEventBuilder
import geolocation.GeolocationRepository
import kotlinx.coroutines.launch
import location.model.AddressGeometry
import mapmode.MapMode
import result.Result2

/**
 * The native checkout's state that its screens share, here what the map pin needs: the delivery
 * address geocoded on the location API (where the pin starts), the point and zoom the camera was
 * left at, the map mode and the locate button.
 */
class NativeCheckoutViewModel(
    private val deliveryAddress: ConsumerAddress,
    private val geolocationRepository: GeolocationRepository,
    private val eventLogger: EventLogger,
) : ViewModel() {

    private val state = NativeCheckoutState.READY

    private val searchResult = MutableLiveData<SearchResultFound>()

    private var cameraTarget: LatLng? = null

    private var zoom: Float = DEFAULT_ZOOM

    private val mapMode = MutableLiveData(MapMode.ROAD)

    private var locateSelected = false

    /** Locations found and map gestures so far; the map gives haptic feedback once it is not 0. */
    var locationAttempts: Int = 0

    init {
        viewModelScope.launch {
            val lines = with(deliveryAddress) { listOfNotNull(line1, line2, line3, line4, city, zipCode) }
                .filter { it.isNotBlank() }
            val result = geolocationRepository.geocodeAddressLines(lines, Location(Double.MAX_VALUE, Double.MAX_VALUE), false)
            if (result is Result2.Success) {
                result.value.firstOrNull()?.let { searchResult.value = SearchResultFound(it.geometry) }
            }
        }
    }

    fun state(): NativeCheckoutState = state

    fun selectedLatLng(): LatLng? = cameraTarget

    fun searchResult(): LiveData<SearchResultFound> = searchResult

    fun saveCameraTarget(latLng: LatLng) {
        cameraTarget = latLng
    }

    fun zoomLevel(): Float = zoom

    fun saveZoom(zoom: Float) {
        this.zoom = zoom
    }

    fun zoomIn() {
        zoom = (zoom + 1f).coerceAtMost(MAX_ZOOM)
    }

    fun mapMode(): LiveData<MapMode> = mapMode

    fun setMapMode(mode: MapMode) {
        mapMode.value = mode
    }

    fun saveMapType(mapType: Int) {
        MapMode.values().firstOrNull { it.mapType == mapType }?.let { mapMode.value = it }
        track(if (mapType == MapMode.SATELLITE.mapType) "map_mode_satellite" else "map_mode_road")
    }

    fun isLocateSelected(): Boolean = locateSelected

    fun setLocateSelected(isSelected: Boolean) {
        locateSelected = isSelected
    }

    /** A new lookup of the device's location starts: the locate button is no longer selected. */
    fun onRetry() {
        locateSelected = false
        track("locate_me")
    }

    fun retryLocation() {
        track("location_retry")
    }

    /** The location errors' action was taken (the app settings open for the location permission). */
    fun onRetryAction() {
        track("settings_opened")
    }

    private fun track(action: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("map_validation")
                .put("component_name", "nativeCheckoutMap")
                .put("action", action)
                .build()
        )
    }

    /** The geocoded delivery address, where the pin starts when none was saved. */
    class SearchResultFound(val content: AddressGeometry)

    private companion object {
        const val DEFAULT_ZOOM = 16f
        const val MAX_ZOOM = 21f
    }
}
