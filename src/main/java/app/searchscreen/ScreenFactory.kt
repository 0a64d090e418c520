/*
 * Builds the set of screen handlers for the search results activity. createScreens creates one
 * anonymous object per screen role, each implementing a different handler interface, and joins
 * them into one list in a fixed order. Every object gets the same SerpViewModel instance, either
 * as viewModel or as store. The text search and Google Places flags are read once, when each
 * object that uses them is built, and tablet mode is captured as a plain value. ScreenFactory
 * offers the same builder under the parameter names the activity uses.
 */
package app.searchscreen

import android.os.Bundle
import app.config.Country
import cylerex.CyleRexFeatureHandler
import app.featureflags.DataConsentFeature
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.FeatureFlagManager
import app.format.DistanceFormatter
import app.format.PriceFormatter
import app.location.LocationRepository
import app.mainscreen.MainScreenViewModel
import app.navigation.Navigator
import app.notificationprefs.ui.CookiesDialogViewModel
import app.search.screen.SearchNavigator
import animation.SplashAnimation
import com.renvalio.serp.screen.ui.SearchResultsActivity
import feature.flags.TextSearchAutocompleteFlag
import location.search.migration.GetMostRecentSearchUseCase
import serp.viewmodel.SerpViewModel

/**
 * The only public single-screen builder: a RestaurantListScreen holding just the view model, which
 * createScreens appends last.
 */
fun createBaseScreen(viewModel: SerpViewModel): SearchScreen {
    return object : RestaurantListScreen {

        override val viewModel: SerpViewModel = viewModel

    }
}

/**
 * Builds the search-bar handler; its answers for tablet mode and autocomplete stay fixed for the
 * object's life.
 */
private fun createSearchScreen(
    router: SearchNavigator,
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    textSearchAutocompleteFeature: TextSearchAutocompleteFlag
): SearchScreen {
    // Implements SearchScreenActions, whose default methods send the search events and navigate
    // back to the list only when tabletMode is false.
    return object : SearchScreenActions {
        override val viewModel = viewModel
        override val router = router

        /**
         * isEnabled is called once here, at construction, so a flag change made afterwards is not
         * seen by this screen; the restaurant and autocomplete screens read their flags the same
         * way.
         */
        private val textSearchEnabled = textSearchAutocompleteFeature.isEnabled()

        override fun isTabletMode(): Boolean {
            return tabletMode
        }

        override fun isAutocompleteEnabled(): Boolean {
            return textSearchEnabled
        }

    }
}

/**
 * The activity's entry: the same list as createScreens, under the names the activity passes.
 */
object ScreenFactory {
    /**
     * This builder only renames parameters: searchNavigator becomes router, activity becomes
     * searchResultsActivity, mostRecentSearchUseCase becomes getMostRecentSearchUseCase and
     * utilitiesViewModel becomes cookiesDialogViewModel. Named arguments keep same-typed values
     * from being swapped, and a parameter added to the top-level createScreens needs a matching
     * one here for the activity to supply it.
     */
    @Suppress("LongParameterList")
    fun createScreens(
        searchNavigator: SearchNavigator,
        isTabletMode: Boolean,
        searchViewModel: SerpViewModel,
        activity: SearchResultsActivity,
        cyleRexFeatureHandler: CyleRexFeatureHandler,
        dataConsentOnHomeFeature: DataConsentFeature,
        textSearchAutocompleteFeature: TextSearchAutocompleteFlag,
        googlePlacesSearchFeature: GooglePlacesSearchFeature,
        featureFlagManager: FeatureFlagManager,
        mostRecentSearchUseCase: GetMostRecentSearchUseCase,
        navigator: Navigator,
        moneyFormatter: PriceFormatter,
        distanceFormatter: DistanceFormatter,
        countryCode: Country,
        mainScreenViewModel: MainScreenViewModel,
        utilitiesViewModel: CookiesDialogViewModel,
        splashAnimation: SplashAnimation,
        savedInstanceState: Bundle?
    ): List<SearchScreen> = createScreens(
        router = searchNavigator,
        tabletMode = isTabletMode,
        viewModel = searchViewModel,
        searchResultsActivity = activity,
        cyleRexFeatureHandler = cyleRexFeatureHandler,
        dataConsentOnHomeFeature = dataConsentOnHomeFeature,
        textSearchAutocompleteFeature = textSearchAutocompleteFeature,
        googlePlacesSearchFeature = googlePlacesSearchFeature,
        featureFlagManager = featureFlagManager,
        getMostRecentSearchUseCase = mostRecentSearchUseCase,
        navigator = navigator,
        moneyFormatter = moneyFormatter,
        distanceFormatter = distanceFormatter,
        countryCode = countryCode,
        mainScreenViewModel = mainScreenViewModel,
        cookiesDialogViewModel = utilitiesViewModel,
        splashAnimation = splashAnimation,
        savedInstanceState = savedInstanceState,
    )
}

/**
 * Always returns eight screens, in this order: autocomplete, location, restaurant list, filter,
 * router, search, cookie and base. Each call builds new objects, including new LocationRepository
 * instances, so handlers from two calls share only the instances passed in.
 */
@Suppress("LongParameterList")
fun createScreens(
    router: SearchNavigator,
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    cyleRexFeatureHandler: CyleRexFeatureHandler,
    dataConsentOnHomeFeature: DataConsentFeature,
    textSearchAutocompleteFeature: TextSearchAutocompleteFlag,
    googlePlacesSearchFeature: GooglePlacesSearchFeature,
    featureFlagManager: FeatureFlagManager,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    navigator: Navigator,
    moneyFormatter: PriceFormatter,
    distanceFormatter: DistanceFormatter,
    countryCode: Country,
    mainScreenViewModel: MainScreenViewModel,
    cookiesDialogViewModel: CookiesDialogViewModel,
    splashAnimation: SplashAnimation,
    savedInstanceState: Bundle?
): List<SearchScreen> {
    // The empty typed list makes the chain use List.plus, so each + appends one SearchScreen and
    // the result stays a List<SearchScreen>.
    return listOf<SearchScreen>() +
            createAutocompleteScreen(
                viewModel = viewModel,
                searchResultsActivity = searchResultsActivity,
                cyleRexFeatureHandler = cyleRexFeatureHandler,
                getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                countryCode = countryCode,
                textSearchAutocompleteFeature = textSearchAutocompleteFeature,
                googlePlacesSearchFeature = googlePlacesSearchFeature
            ) +
            createLocationScreen(
                viewModel = viewModel,
                searchResultsActivity = searchResultsActivity,
                navigator = navigator,
                countryCode = countryCode
            ) +
            createRestaurantScreen(
                router = router,
                viewModel = viewModel,
                searchResultsActivity = searchResultsActivity,
                moneyFormatter = moneyFormatter,
                distanceFormatter = distanceFormatter,
                getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                countryCode = countryCode,
                textSearchAutocompleteFeature = textSearchAutocompleteFeature,
                googlePlacesSearchFeature = googlePlacesSearchFeature,
                tabletMode = tabletMode,
                cyleRexFeatureHandler = cyleRexFeatureHandler
            ) +
            createFilterScreen(
                router,
                viewModel
            ) +
            createRouterScreen(
                router,
                viewModel
            ) +
            createSearchScreen(
                router,
                tabletMode,
                viewModel,
                textSearchAutocompleteFeature
            ) +
            createCookieScreen(
                tabletMode = tabletMode,
                viewModel = viewModel,
                searchResultsActivity = searchResultsActivity,
                featureFlagManager = featureFlagManager,
                navigator = navigator,
                dataConsentOnHomeFeature = dataConsentOnHomeFeature,
                cyleRexFeatureHandler = cyleRexFeatureHandler,
                getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                mainScreenViewModel = mainScreenViewModel,
                cookiesDialogViewModel = cookiesDialogViewModel,
                splashAnimation = splashAnimation,
                savedInstanceState = savedInstanceState
            ) +
            createBaseScreen(viewModel)
}

/**
 * Builds the FilterScreen handler: filter toggles, sorting, reset and back navigation all go
 * through the view model and router given here.
 */
private fun createRouterScreen(
    router: SearchNavigator,
    viewModel: SerpViewModel
): SearchScreen {
    return object : FilterScreen {

        override val viewModel = viewModel
        override val router = router

    }
}

/**
 * This is a second filter-related handler; unlike createRouterScreen, it implements
 * FilterInputProcessor rather than FilterScreen.
 */
private fun createFilterScreen(
    router: SearchNavigator,
    viewModel: SerpViewModel
): SearchScreen {
    // The view model fills store and the router is passed on as router.
    return object : FilterInputProcessor {
        override val store = viewModel
        override val router = router

    }
}

/**
 * Builds the restaurant list handler; tablet mode and both search flags are fixed when the object
 * is built.
 */
@Suppress("LongParameterList")
private fun createRestaurantScreen(
    router: SearchNavigator,
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    moneyFormatter: PriceFormatter,
    distanceFormatter: DistanceFormatter,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: Country,
    textSearchAutocompleteFeature: TextSearchAutocompleteFlag,
    googlePlacesSearchFeature: GooglePlacesSearchFeature,
    tabletMode: Boolean,
    cyleRexFeatureHandler: CyleRexFeatureHandler
): SearchScreen {
    // The view model, router, activity and formatters are handed over as given. The use case and
    // feature handler fill getMostRecentSearchUseCase and locationRepository.
    return object : RestaurantListInputProcessor {
        override val store = viewModel
        override val router = router
        override val activity = searchResultsActivity
        override val currencyFormatter = moneyFormatter
        override val distanceFormatter = distanceFormatter
        override val getMostRecentSearchUseCase = getMostRecentSearchUseCase
        /**
         * Each call creates a new LocationRepository for the activity, and the autocomplete screen
         * gets its own separate instance, so the two screens do not share one repository object.
         */
        override val locationRepository = LocationRepository(searchResultsActivity)
        override val country = countryCode

        private val textSearchEnabled = textSearchAutocompleteFeature.isEnabled()
        private val googleFeatureEnabled = googlePlacesSearchFeature.isEnabled()

        override fun isTabletMode(): Boolean {
            return tabletMode
        }

        /**
         * Both answers come from values cached at construction, not from the flag objects.
         */
        override fun isTextSearchAutocompleteEnabled() = textSearchEnabled

        override fun isGooglePlacesSearchEnabled() = googleFeatureEnabled
    }
}

/**
 * Builds the toolbar handler, which needs no router and no flags, only the view model, activity,
 * navigator and country.
 */
private fun createLocationScreen(
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    navigator: Navigator,
    countryCode: Country
): SearchScreen {
    return object : ToolbarInputProcessor {
        override val store = viewModel
        override val activity = searchResultsActivity
        override val navigator = navigator
        override val country = countryCode

    }
}

/**
 * Builds the LifecycleInputProcessor, the only screen here that receives savedInstanceState, which
 * is null when the activity starts fresh; it is also the only one given the cookies dialog and
 * main screen view models, the splash animation and the flag manager.
 */
@Suppress("LongParameterList")
private fun createCookieScreen(
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    featureFlagManager: FeatureFlagManager,
    navigator: Navigator,
    dataConsentOnHomeFeature: DataConsentFeature,
    cyleRexFeatureHandler: CyleRexFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    mainScreenViewModel: MainScreenViewModel,
    cookiesDialogViewModel: CookiesDialogViewModel,
    splashAnimation: SplashAnimation,
    savedInstanceState: Bundle?
): SearchScreen {
    return object : LifecycleInputProcessor {

        override val store = viewModel
        override val cookiesDialogViewModel = cookiesDialogViewModel
        override val activity = searchResultsActivity
        override val featureFlagManager = featureFlagManager
        override val navigator = navigator
        override val dataConsentOnHomeFeature = dataConsentOnHomeFeature
        override val cyleRexFeatureHandler = cyleRexFeatureHandler
        override val getMostRecentSearchUseCase = getMostRecentSearchUseCase
        override val mainScreenViewModel = mainScreenViewModel
        override val splashAnimation = splashAnimation
        override val savedInstanceState = savedInstanceState

        override fun isTabletMode(): Boolean {
            return tabletMode
        }

    }
}

/**
 * Builds the tablet top bar handler. It shares the store, activity, use case and country with the
 * restaurant screen, but has its own LocationRepository and its own flag values, read when the
 * object is built.
 */
@Suppress("LongParameterList")
private fun createAutocompleteScreen(
    viewModel: SerpViewModel,
    searchResultsActivity: SearchResultsActivity,
    cyleRexFeatureHandler: CyleRexFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: Country,
    textSearchAutocompleteFeature: TextSearchAutocompleteFlag,
    googlePlacesSearchFeature: GooglePlacesSearchFeature
): SearchScreen {
    return object : TabletTopAppBarInputProcessor {
        override val store = viewModel
        override val activity = searchResultsActivity
        override val locationRepository = LocationRepository(searchResultsActivity)
        override val getMostRecentSearchUseCase = getMostRecentSearchUseCase
        override val country = countryCode

        private val textSearchEnabled = textSearchAutocompleteFeature.isEnabled()
        private val googleFeatureEnabled = googlePlacesSearchFeature.isEnabled()

        override fun isTextSearchAutocompleteEnabled() = textSearchEnabled

        override fun isGooglePlacesSearchEnabled() = googleFeatureEnabled

    }
}
