package mapview

import androidx.lifecycle.LiveData
import com.renvalio.location.R
import mapmode.MapMode
import toggle.ToggleState

/**
 * Keeps the map type and the road/satellite toggle in step with the chosen [MapMode].
 */
class MapModeBinder {

    fun bind(view: MapValidationView, mapMode: LiveData<MapMode>) {
        show(view, mapMode.value ?: MapMode.ROAD)
    }

    fun onSwitch(toState: ToggleState, view: MapValidationView) {
        val mode = if (toState == ToggleState.LEFT) MapMode.ROAD else MapMode.SATELLITE
        view.onMapModeChanged(mode)
        show(view, mode)
    }

    private fun show(view: MapValidationView, mode: MapMode) {
        view.onMapTypeChanged(mode.mapType)
        view.setToggleState(if (mode == MapMode.ROAD) ToggleState.LEFT else ToggleState.RIGHT)
        view.setToggleContentDescription(
            if (mode == MapMode.ROAD) R.string.global_map_mode_road else R.string.global_map_mode_satellite
        )
    }
}
