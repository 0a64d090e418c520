/*
 * Gives a ViewModelProvider the bottom navigation bar's view model, built from the navigator, the
 * most-recent-search use case and the two feature flags passed to the constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.RewardsFeature
import app.navigation.Navigator
import app.navigation.bottom.ActivityFinisher
import app.navigation.bottom.BottomNavigationViewModel
import location.search.migration.GetMostRecentSearchUseCase

/**
 * Makes the bottom navigation bar's view model; each bar finishes its own host activity.
 */
class BottomNavigationViewModelFactory(
    private val navigator: Navigator,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val rewardsFeature: RewardsFeature,
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read: every call returns a new BottomNavigationViewModel with a new
     * ActivityFinisher, so the cast holds only when that class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BottomNavigationViewModel(
            navigator = navigator,
            finishActivity = ActivityFinisher(),
            getMostRecentSearchUseCase = getMostRecentSearchUseCase,
            rewardsFeature = rewardsFeature,
            googlePlacesSearchFeature = googlePlacesSearchFeature,
        ) as T
}
