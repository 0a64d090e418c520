package injection

import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment

/**
 * Injects the location search screen and its suggestions.
 */
interface ComponentInjector {

    fun inject(activity: LocationSearchActivity)

    fun inject(fragment: LocationSearchSuggestionsFragment)
}
