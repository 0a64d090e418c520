package injection

import com.renvalio.autogeolocate.LocateMeDialogFragment
import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment

/**
 * Injects the location search screen and its suggestions, and the locate-me dialog.
 */
interface ComponentInjector {

    fun inject(activity: LocationSearchActivity)

    fun inject(fragment: LocationSearchSuggestionsFragment)

    fun inject(fragment: LocateMeDialogFragment)
}
