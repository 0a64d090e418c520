package search

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.renvalio.location.R
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment

/**
 * Puts the suggestions into the location search screen, once: a recreated screen keeps the
 * fragment the fragment manager restored. The screen's intent may name the screen that opened it
 * and a postcode to start with.
 */
class LocationSearchPresenter(
    private val fragmentManager: FragmentManager,
    private val activity: Activity,
) {

    fun start() {
        if (fragmentManager.findFragmentById(R.id.location_search_container) != null) return
        val fragment = LocationSearchSuggestionsFragment.newInstance(
            activity.intent.getStringExtra("screen"),
            activity.intent.getStringExtra("prepopulated_postcode"),
        )
        fragmentManager.beginTransaction()
            .add(R.id.location_search_container, fragment)
            .commitNow()
    }
}
