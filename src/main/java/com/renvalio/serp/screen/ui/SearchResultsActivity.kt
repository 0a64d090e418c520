/*
 * Hosts the search results screen. onCreate may hand off to a startup gate; otherwise it injects
 * the dependency fields from a lazily built component and then sets Compose content. That content
 * builds the list of screens, a flag-derived partners UI model and the navigation host, and passes
 * them to SearchResultsContent. onNewIntent waits for the view model's refine-dismiss flow before
 * swapping in the new intent and restarting the lifecycle input processor, so it depends on the
 * screens list that composition fills.
 */
package com.renvalio.serp.screen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import appconfig.AppComponentConfig
import assistant.AssistantChatViewModel
import assistantchat.AssistantChatViewModelFactory
import assistanthelper.ChatAssistantFeatureHelper
import auth.AuthStateProvider
import chatassistant.ChatAssistantConfig
import app.lorvotix.LorvoTixChecker
import app.config.Country
import app.core.AppComponent
import app.core.managedComponent
import app.core.getProvided as provided
import deeplink.getIntentQueryParameter
import cylerex.CyleRexFeatureHandler
import app.featureflags.DataConsentFeature
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.FeatureFlagManager
import feature.flags.DeliveryCollectionFlag
import feature.flags.HideCyleRexProductPriceFlag
import feature.flags.LimitNumberOfRatingsFlag
import feature.flags.MovDeliveryFeeFlag
import feature.flags.NarrowTileAndOfflineFlag
import feature.flags.SearchResultsInfoDialogFlag
import feature.flags.SerpV3Flag
import feature.flags.TextSearchAutocompleteFlag
import feature.flags.VerticalNavigationFlag
import app.format.DistanceFormatter
import app.format.PriceFormatter
import app.imagedata.ImageDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.mainscreen.MainScreenViewModel
import app.navigation.Navigator
import location.search.migration.GetMostRecentSearchUseCase
import screenstate.rememberScreenState
import app.search.screen.SearchNavigator
import searchresultsui.SearchResultsContent
import app.searchscreen.LifecycleInputProcessor
import app.searchscreen.RestaurantListScreen
import app.searchscreen.ScreenFactory
import app.searchscreen.SearchScreen
import app.search.ui.SearchScreenPartnersUiModel
import serp.viewmodel.SerpViewModel
import serp.viewmodel.SerpViewModelFactory
import serpdi.DaggerSearchResultsComponent
import serpdi.SearchResultsComponent
import app.events2.ChatAssistantActivated
import animation.SplashAnimation
import startup.gate.rerouteIfNotReady
import app.navigation.bottom.setNoAnimationTheme
import app.notificationprefs.ui.CookiesDialogViewModel
import utilitiesdi.UtilitiesViewModelFactory
import windowsize.WindowSizeClass
import windowsize.calculateWindowSizeClass

/**
 * The lateinit fields are filled by component.inject in onCreate, and reading any of them earlier
 * throws UninitializedPropertyAccessException.
 */
class SearchResultsActivity : AppCompatActivity() {
    /**
     * The view model is created lazily on first access, using the injected viewModelFactory, so
     * that first access has to come after inject.
     */
    private val searchViewModel by viewModels<SerpViewModel> { viewModelFactory }

    private val mainScreenViewModel by viewModels<MainScreenViewModel> { mainScreenViewModelFactory }
    lateinit var mainScreenViewModelFactory: MainScreenViewModel.Factory

    private val utilitiesViewModel by viewModels<CookiesDialogViewModel> { utilitiesViewModelFactory }
    lateinit var utilitiesViewModelFactory: UtilitiesViewModelFactory

    // Activity-scoped so the same instance is handed to SearchResultsContent.
    private val assistantChatViewModel by viewModels<AssistantChatViewModel> { assistantChatViewModelFactory }
    lateinit var assistantChatViewModelFactory: AssistantChatViewModelFactory

    lateinit var navigator: Navigator
    lateinit var viewModelFactory: SerpViewModelFactory
    lateinit var featureFlagManager: FeatureFlagManager
    lateinit var googlePlacesSearchFeature: GooglePlacesSearchFeature
    lateinit var imageProvider: ImageDataSource
    lateinit var cyleRexFeatureHandler: CyleRexFeatureHandler
    lateinit var deliveryCollectionToggleFeature: DeliveryCollectionFlag
    lateinit var cardMovDeliveryFeeFeature: MovDeliveryFeeFlag
    lateinit var lorvoTixFeatureHelper: LorvoTixChecker
    lateinit var dataConsentOnHomeFeature: DataConsentFeature
    lateinit var getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    lateinit var searchResultsInfoDialogFeature: SearchResultsInfoDialogFlag
    lateinit var textSearchAutocompleteFeature: TextSearchAutocompleteFlag
    lateinit var verticalNavigationFeature: VerticalNavigationFlag
    lateinit var moneyFormatter: PriceFormatter
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var countryCode: Country
    lateinit var appComponentConfig: AppComponentConfig
    lateinit var splashAnimation: SplashAnimation

    /**
     * This list is reassigned every time the setContent block recomposes. onNewIntent and onReset
     * read it, and onReset first checks isInitialized because it may run before the first
     * composition.
     */
    private lateinit var inputProcessors: List<SearchScreen>
    lateinit var authStateProvider: AuthStateProvider

    /**
     * It receives a refresh action and a filter toggle handler during composition, and they call
     * back into the navigator and the search view model.
     */
    lateinit var chatAssistantInputProcessor: ChatAssistantConfig

    lateinit var chatAssistantFeatureHelper: ChatAssistantFeatureHelper
    lateinit var tileRedesignAndOfflinePartnersFeature: NarrowTileAndOfflineFlag
    lateinit var limitNumberOfRatingsFeature: LimitNumberOfRatingsFlag
    lateinit var hideCyleRexProductPriceFeature: HideCyleRexProductPriceFlag
    lateinit var v3Feature: SerpV3Flag

    /**
     * The order matters here. The startup gate comes first, and if it reroutes, its lambda still
     * calls super.onCreate, with null state, before returning. Next, injection runs before
     * super.onCreate so that fields are set when the superclass restores saved state. Finally, the
     * content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (rerouteIfNotReady({ super.onCreate(null) })) {
            return
        }
        component.inject(this)
        // Applied before super.onCreate so the theme is in place before any window content is
        // created.
        setNoAnimationTheme()
        super.onCreate(savedInstanceState)

        // This rejects a missing launch intent before any content is built, because the content
        // reads query parameters from it.
        if (intent == null) {
            throw IllegalArgumentException("Search Result Screen started without initial arguments")
        }

        setUpSearchContent(savedInstanceState)
    }

    /**
     * This runs in lifecycleScope, so the wait is cancelled if the activity is destroyed first. If
     * no screen is a LifecycleInputProcessor, first() throws NoSuchElementException.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            // Waits until the view model's flow emits true before handling the new intent.
            searchViewModel.refineDismissFlow.first { it }
            // setIntent must happen before onStart so the processor reads the new intent and not
            // the one the activity was started with.
            setIntent(intent)
            inputProcessors.filterIsInstance<LifecycleInputProcessor>().first().onStart()
        }
    }

    private fun setUpSearchContent(savedInstanceState: Bundle?) {
        setContent {
            // This is computed inside composition, so a window resize that changes the size class
            // recomposes with a new tablet flag.
            val windowSizeClass = calculateWindowSizeClass(activity = this@SearchResultsActivity)
            val navController = rememberNavController()
            // Keyed on navController, so the same SearchNavigator survives recomposition and a new
            // one is created only if the controller changes.
            val searchNavigator = remember(navController) { SearchNavigator(navController = navController) }
            val screenState = rememberScreenState(
                authStateProvider = authStateProvider,
            )

            // These setters run on each recomposition and pass fresh lambdas that capture the
            // current searchNavigator.
            chatAssistantInputProcessor.setRefreshAction {
                searchNavigator.navigateToRestaurantList()
            }
            chatAssistantInputProcessor.setFilterToggleHandler { isVisible ->
                searchViewModel.onChatAssistantActivated(
                    ChatAssistantActivated(isVisible)
                )
            }

            // Only the Compact class counts as phone layout; any other size class switches to
            // tablet mode.
            val isTabletMode = windowSizeClass != WindowSizeClass.Compact
            // savedInstanceState is the bundle captured from onCreate, so the factory receives the
            // same restored state on every recomposition.
            inputProcessors = ScreenFactory.createScreens(
                searchNavigator = searchNavigator,
                isTabletMode = isTabletMode,
                searchViewModel = searchViewModel,
                activity = this,
                cyleRexFeatureHandler = cyleRexFeatureHandler,
                dataConsentOnHomeFeature = dataConsentOnHomeFeature,
                textSearchAutocompleteFeature = textSearchAutocompleteFeature,
                googlePlacesSearchFeature = googlePlacesSearchFeature,
                featureFlagManager = featureFlagManager,
                mostRecentSearchUseCase = getMostRecentSearchUseCase,
                navigator = navigator,
                moneyFormatter = moneyFormatter,
                distanceFormatter = distanceFormatter,
                countryCode = countryCode,
                mainScreenViewModel = mainScreenViewModel,
                utilitiesViewModel = utilitiesViewModel,
                splashAnimation = splashAnimation,
                savedInstanceState = savedInstanceState,
            )

            // Flag values are re-read on each composition and frozen into this model for
            // SearchResultsContent.
            val partnersUiModel = SearchScreenPartnersUiModel(
                tabletMode = isTabletMode,
                shouldCyleRexViewBeVisible = cyleRexFeatureHandler.isEnabled(),
                searchResultsInfoDialogFeatureEnabled = searchResultsInfoDialogFeature.isEnabled(),
                predictiveCyleRexFeatureEnabled = cyleRexFeatureHandler.isPredictiveCyleRexEnabled(),
                verticalNavigationFeatureEnabled = verticalNavigationFeature.hasVariant,
                verticalNavigationFeatureVariant = verticalNavigationFeature.rawValue(),
                dataConsentOnHomeEnabled = dataConsentOnHomeFeature.isEnabled(),
                usePlaceholderImagePainter = appComponentConfig.isPlaceholderPainterEnabled,
                isDeliveryCollectionToggleVisible = deliveryCollectionToggleFeature.isEnabled(),
                shouldNavigateInitiallyToRefineScreen = intent.getIntentQueryParameter(
                    param = "navigation",
                ) == "ValnoVioScreen",
                tileRedesignAndOfflinePartnersEnabled = (
                    tileRedesignAndOfflinePartnersFeature.isEnabled() &&
                        deliveryCollectionToggleFeature.isEnabled()
                    ),
                limitNumberOfRatingsEnabled = limitNumberOfRatingsFeature.isEnabled(),
                hideDishPrices = hideCyleRexProductPriceFeature.isEnabled(),
                isV3Enabled = v3Feature.isEnabled(),
                cardMovDeliveryFeeFeatureVariant = cardMovDeliveryFeeFeature.rawValue(),
            )

            SearchResultsContent(
                isTabletMode = isTabletMode,
                partnersUiModel = partnersUiModel,
                navController = navController,
                screenState = screenState,
                screens = inputProcessors,
                lifecycle = lifecycle,
                searchViewModel = searchViewModel,
                imageProvider = imageProvider,
                utilitiesViewModelFactory = utilitiesViewModelFactory,
                onReset = {
                    if (::inputProcessors.isInitialized) {
                        // The guard skips the reset when composition has not yet assigned the
                        // list. When the list is set, only the first RestaurantListScreen in it is
                        // reset, and first() throws if the list has none.
                        inputProcessors.filterIsInstance<RestaurantListScreen>().first().reset()
                    }
                },
                lorvoTixCheck = lorvoTixFeatureHelper,
                utilitiesViewModel = utilitiesViewModel,
                cyleRexFeatureHandler = cyleRexFeatureHandler,
                assistantChatViewModel = assistantChatViewModel,
                chatAssistantFeatureHelper = chatAssistantFeatureHelper,
                chatAssistantInputProcessor = chatAssistantInputProcessor,
            )
        }
    }

    /**
     * The component is built on first use, which is the inject call in onCreate. It is built from
     * the application's AppComponent and this activity instance.
     */
    private val component by managedComponent {
        DaggerSearchResultsComponent.builder()
            .appComponent(provided<AppComponent>(application))
            .activity(this)
            .build()
    }

    /** The screen's component, which also injects the fragments it hosts. */
    fun component(): SearchResultsComponent = component

    /** Whether the list's search bar (the local cuisine or restaurant search) is open. */
    fun isSearchBarShown(): Boolean =
        searchViewModel.searchResultLiveData.value?.data?.localCuisineOrRestaurantSearchHasFocus == true
}
