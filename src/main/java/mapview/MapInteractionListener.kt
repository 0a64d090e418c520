package mapview

import androidx.fragment.app.FragmentActivity
import com.renvalio.location.api.model.domain.Location
import mapmode.MapMode
import toggle.ToggleState

/**
 * The checkout's map pin screen as its controller and map mode binder drive it.
 */
interface MapInteractionListener {

    fun requireActivity(): FragmentActivity

    fun onLocationRetry()

    fun onZoomChanged(mapType: Int)

    fun onMapZoomIn()

    fun onMapModeChanged(mode: MapMode)

    fun moveToLocation(location: Location)

    fun onRetryRequested()

    fun setToggleDescription(descriptionRes: Int)

    fun setLoading(isLoading: Boolean)

    fun showToggleState(selectedToggleState: ToggleState)

    fun setLocateIcon(iconRes: Int)
}
