/*
 * Lays out the search results UI in Compose and gives each navigation route the object it needs
 * from one shared list of screen processors, picked out by interface type with filterIsInstance
 * and first. One SerpViewModel feeds the restaurant list, refine, dish suggestion and other filter
 * routes, so state set on one route is read on the next. Activity lifecycle events reach the
 * lifecycle processor through an observer registered in one DisposableEffect, and the chat route
 * reports entering and leaving composition through another.
 */
package searchresultsui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.imagedata.ImageDataSource
import app.meal.ScreenState as ChatLoginState
import assistant.ui.ChatUiFunctions
import assistant.ui.ClientChatAssistantScreen
import app.lorvotix.LorvoTixChecker
import app.navigation.bottom.BottomNavigationOwner
import app.notificationprefs.ui.CookiesDialogViewModel
import app.search.screen.SearchNavigator
import app.search.ui.SearchScreenPartnersUiModel
import app.otherfilters.sorting.OtherFiltersScreen
import app.searchscreen.FilterInputProcessor
import app.searchscreen.FilterScreen
import app.searchscreen.LifecycleInputProcessor
import app.searchscreen.RestaurantListInputProcessor
import app.searchscreen.SearchScreenActions
import app.searchscreen.SearchScreen
import app.searchscreen.ToolbarInputProcessor
import app.theme.JetTheme
import assistant.AssistantChatViewModel
import assistanthelper.ChatAssistantFeatureHelper
import bottomnav.ui.JetBottomNavigation
import chatassistant.ChatAssistantConfig
import cylerex.CyleRexFeatureHandler
import cylerex.ui.composable.CyleRexSuggestionsScreen
import screenstate.ScreenState
import serp.tabletappbar.SearchResultsInfoDialog
import serp.viewmodel.SerpViewModel
import utilitiesdi.UtilitiesViewModelFactory

/**
 * The main screen: the search screens in a NavHost over the routes of SearchNavigator, the
 * restaurant list first, then the refine screen, the dish suggestions and the other filters, with
 * the bottom navigation bar below on phones. Where the assistant chat is on, the list's assistant
 * button opens the chat_assistant route, the chat of [assistantChatViewModel]; while it shows, the
 * view model knows it, and closing it goes back to the restaurant list.
 *
 * The screens' lifecycle input processor follows [lifecycle]: created with the activity, the
 * search intent handled on every start, and stopped with it.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
fun SearchResultsContent(
    isTabletMode: Boolean,
    partnersUiModel: SearchScreenPartnersUiModel,
    navController: NavHostController,
    screenState: ScreenState,
    screens: List<SearchScreen>,
    lifecycle: Lifecycle,
    searchViewModel: SerpViewModel,
    imageProvider: ImageDataSource,
    utilitiesViewModelFactory: UtilitiesViewModelFactory,
    onReset: () -> Unit,
    lorvoTixCheck: LorvoTixChecker,
    utilitiesViewModel: CookiesDialogViewModel,
    cyleRexFeatureHandler: CyleRexFeatureHandler,
    assistantChatViewModel: AssistantChatViewModel,
    chatAssistantFeatureHelper: ChatAssistantFeatureHelper,
    chatAssistantInputProcessor: ChatAssistantConfig,
) {
    // The list is rebuilt on each composition of the activity's content; the observer reads the
    // latest one, and is added once per lifecycle so onCreate runs once.
    val currentScreens by rememberUpdatedState(screens)
    // Keyed on lifecycle, so passing a different Lifecycle removes the old observer and adds a new
    // one. LifecycleRegistry replays missed events when an observer joins late, so a registration
    // made after creation still delivers ON_CREATE and then ON_START, in that order.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            val processor = currentScreens.filterIsInstance<LifecycleInputProcessor>().first()
            // Pause, resume and destroy fall to the else branch and are not passed on.
            when (event) {
                Lifecycle.Event.ON_CREATE -> processor.onCreate()
                Lifecycle.Event.ON_START -> processor.onStart()
                Lifecycle.Event.ON_STOP -> processor.onScreenStopped()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a departed composition from receiving events and
        // from keeping the screens list alive.
        onDispose { lifecycle.removeObserver(observer) }
    }

    JetTheme {
        Scaffold(
            bottomBar = {
                if (!isTabletMode) {
                    // Only phones get the bar, and its back action is onReset.
                    JetBottomNavigation(
                        getViewModelFactory = { utilitiesViewModelFactory.bottomNavigationViewModelFactory },
                        bottomNavigationOwner = BottomNavigationOwner.Search,
                        onNavigateBack = onReset,
                    )
                }
            },
        ) { padding ->
            NavHost(
                navController = navController,
                startDestination = SearchNavigator.ScreenRoute.RESTAURANT_LIST.screenRoute,
                modifier = Modifier.padding(padding),
            ) {
                // As the start destination, this is the first route composed and the bottom of the
                // back stack.
                composable(SearchNavigator.ScreenRoute.RESTAURANT_LIST.screenRoute) {
                    // Both processors come from screens by type, and feature switches such as
                    // isChatAssistantEnabled() are read again on each recomposition of this
                    // destination.
                    RestaurantListRoute(
                        viewModel = searchViewModel,
                        inputProcessor = screens.filterIsInstance<RestaurantListInputProcessor>().first(),
                        filterInputProcessor = screens.filterIsInstance<FilterInputProcessor>().first(),
                        isAssistantChatButtonVisible = chatAssistantFeatureHelper.isChatAssistantEnabled(),
                        isCyleRexEnabled = partnersUiModel.shouldCyleRexViewBeVisible,
                        isTileRedesignAndOfflinePartnersEnabled = partnersUiModel.tileRedesignAndOfflinePartnersEnabled,
                        isSearchResultsInfoIconVisible = partnersUiModel.searchResultsInfoDialogFeatureEnabled,
                    )
                    // The open places header's info icon opens the search results info dialog.
                    if (partnersUiModel.searchResultsInfoDialogFeatureEnabled) {
                        // The dialog is composed inside the list destination, so it exists only
                        // while that route is shown, and the toolbar processor drives it.
                        SearchResultsInfoDialog(
                            viewModel = searchViewModel,
                            searchResultsInfoDialogInputProcessor = screens.filterIsInstance<ToolbarInputProcessor>().first(),
                        )
                    }
                }
                composable(SearchNavigator.ScreenRoute.REFINE.screenRoute) {
                    // Only the refine route receives imageProvider and the vertical navigation
                    // variant.
                    RefineRoute(
                        viewModel = searchViewModel,
                        inputProcessor = screens.filterIsInstance<FilterInputProcessor>().first(),
                        isTabletMode = isTabletMode,
                        verticalNavigationFeatureVariant = partnersUiModel.verticalNavigationFeatureVariant,
                        imageProvider = imageProvider,
                    )
                }
                composable(SearchNavigator.ScreenRoute.DISH_SUGGESTIONS.screenRoute) {
                    // One SearchScreenActions object is both the suggestions' input processor and
                    // the source of the autocomplete switch.
                    val searchScreen = screens.filterIsInstance<SearchScreenActions>().first()
                    // observeAsState starts from the LiveData's current value and follows its
                    // updates while this destination is composed.
                    CyleRexSuggestionsScreen(
                        cyleRexSuggestionsState = searchViewModel.cyleRexSuggestionsState,
                        restaurantsState = searchViewModel.searchResultLiveData.observeAsState(),
                        inputProcessor = searchScreen,
                        isTabletMode = isTabletMode,
                        isAutocompleteEnabled = searchScreen.isAutocompleteEnabled(),
                    )
                }
                composable(SearchNavigator.ScreenRoute.CHAT_ASSISTANT.screenRoute) {
                    // Keyed on Unit, so visibility turns true once when the chat destination
                    // enters composition and false once when it leaves, as on back navigation.
                    DisposableEffect(Unit) {
                        chatAssistantInputProcessor.onVisibilityChanged(true)
                        onDispose { chatAssistantInputProcessor.onVisibilityChanged(false) }
                    }
                    // The login state starts null and is remembered only for this destination's
                    // composition, so it is null again each time the chat route is entered;
                    // closing the chat calls refresh.
                    ClientChatAssistantScreen(
                        jetAssistantViewModel = assistantChatViewModel,
                        chatUiFunctions = ChatUiFunctions(userCloseChat = chatAssistantInputProcessor::refresh),
                        loginState = remember { mutableStateOf<ChatLoginState?>(null) },
                    )
                }
                composable(SearchNavigator.ScreenRoute.OTHER_FILTERS.screenRoute) {
                    // This route looks up FilterScreen, a different type from the
                    // FilterInputProcessor used by refine and the list.
                    OtherFiltersScreen(
                        viewModel = searchViewModel,
                        inputProcessor = screens.filterIsInstance<FilterScreen>().first(),
                    )
                }
            }
        }
    }
}
