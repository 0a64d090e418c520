package injection

import com.renvalio.autogeolocate.LocateMeDialogFragment
import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment
import com.renvalio.location.ui.searchbox.LocationFragment

/**
 * Injects the location search screen and its suggestions, the locate-me dialog, and the old home's
 * location search box.
 */
interface ComponentInjector {

    fun inject(activity: LocationSearchActivity)

    fun inject(fragment: LocationSearchSuggestionsFragment)

    fun inject(fragment: LocateMeDialogFragment)

    fun inject(fragment: LocationFragment)
}
