/*
 * Declares the callbacks that GlobalMapValidationPresenter and MapModeBinder invoke on the
 * map-validation screen.
 */
package mapview

import androidx.fragment.app.FragmentActivity
import com.renvalio.location.api.model.domain.Location
import mapmode.MapMode
import toggle.ToggleState

/**
 * The map screen as its presenter and map mode binder drive it.
 */
interface MapValidationView {

    fun requireActivity(): FragmentActivity

    fun onMapTypeChanged(mapType: Int)

    fun onMapSettingsDismissed()

    fun onBackPressed()

    fun onMapSettingsOpened()

    fun onMapModeChanged(mode: MapMode)

    fun onLocationReceived(location: Location)

    /**
     * GlobalMapValidationPresenter passes true once permission is granted and false when any later
     * outcome arrives.
     */
    fun onLocateMeLoading(isLoading: Boolean)

    fun onRetryActionButtonCLick()

    fun setLocateMeIcon(icon: Int)

    fun setToggleState(toState: ToggleState)

    fun setToggleContentDescription(stringRes: Int)
}
