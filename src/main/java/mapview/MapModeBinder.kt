/*
 * Maps a MapMode to three view updates: the map type, the toggle side (ROAD is LEFT, SATELLITE is
 * RIGHT) and the toggle's content description. Parallel overloads serve MapValidationView and
 * MapInteractionListener, and each uses its own string resources. bind shows the current mode, or
 * ROAD when the LiveData holds no value.
 */
package mapview

import androidx.lifecycle.LiveData
import com.renvalio.checkout.ui.R as CheckoutR
import com.renvalio.location.R
import mapmode.MapMode
import toggle.ToggleState

/**
 * Keeps the map type and the road/satellite toggle in step with the chosen [MapMode], on the
 * map-validation route's map and on the checkout's map pin.
 */
class MapModeBinder {

    fun bind(view: MapValidationView, mapMode: LiveData<MapMode>) {
        // The value is read once here; this call does not observe later LiveData changes.
        show(view, mapMode.value ?: MapMode.ROAD)
    }

    fun onSwitch(toState: ToggleState, view: MapValidationView) {
        // Any state other than LEFT selects SATELLITE, so RIGHT gives SATELLITE.
        val mode = if (toState == ToggleState.LEFT) MapMode.ROAD else MapMode.SATELLITE
        // The new mode is reported before show redraws the map type and toggle.
        view.onMapModeChanged(mode)
        show(view, mode)
    }

    fun bind(listener: MapInteractionListener, mapMode: LiveData<MapMode>) {
        show(listener, mapMode.value ?: MapMode.ROAD)
    }

    fun onToggle(toState: ToggleState, listener: MapInteractionListener) {
        val mode = if (toState == ToggleState.LEFT) MapMode.ROAD else MapMode.SATELLITE
        listener.onMapModeChanged(mode)
        show(listener, mode)
    }

    private fun show(listener: MapInteractionListener, mode: MapMode) {
        listener.onZoomChanged(mode.mapType)
        listener.showToggleState(if (mode == MapMode.ROAD) ToggleState.LEFT else ToggleState.RIGHT)
        listener.setToggleDescription(
            if (mode == MapMode.ROAD) CheckoutR.string.map_mode_road else CheckoutR.string.map_mode_satellite
        )
    }

    private fun show(view: MapValidationView, mode: MapMode) {
        view.onMapTypeChanged(mode.mapType)
        view.setToggleState(if (mode == MapMode.ROAD) ToggleState.LEFT else ToggleState.RIGHT)
        view.setToggleContentDescription(
            if (mode == MapMode.ROAD) R.string.global_map_mode_road else R.string.global_map_mode_satellite
        )
    }
}
