/*
 * Lifecycle hooks for the search results screen, written as default interface methods;
 * implementers supply the store, activity, view models and helpers. onCreate starts two rendering
 * timers, asks for a load only on a fresh start, then binds the store to the activity and
 * registers the cookies dialog and main screen observers. onStart hands the current intent to
 * handleSearchIntent. onScreenStopped tells the store it cannot take new intents and scrolls to
 * top only when the activity is finishing.
 */
package app.searchscreen

import android.os.Bundle
import app.featureflags.DataConsentFeature
import app.notificationprefs.ui.CookiesDialogViewModel
import app.events2.ReadyToAcceptNewIntent
import app.events2.RetryLoad
import app.events2.ScrollToTop
import app.events2.StartRenderingPerformanceTimers as StartRenderingPerformanceTimersEvent
import app.events2.TimerKind
import app.featureflags.FeatureFlagManager
import cylerex.CyleRexFeatureHandler
import app.mainscreen.MainScreenViewModel
import animation.SplashAnimation
import app.search.screen.handleSearchIntent
import app.search.screen.observeCookiesDialogEvents
import app.search.screen.observeMainScreenEvents
import search.navigation.bindViewModel
import serp.viewmodel.SerpViewModel
import com.renvalio.serp.screen.ui.SearchResultsActivity
import app.navigation.Navigator
import location.search.migration.GetMostRecentSearchUseCase

internal interface LifecycleInputProcessor : SearchScreen {

    val store: SerpViewModel
    val activity: SearchResultsActivity
    val cookiesDialogViewModel: CookiesDialogViewModel
    val dataConsentOnHomeFeature: DataConsentFeature
    val mainScreenViewModel: MainScreenViewModel
    val splashAnimation: SplashAnimation
    val featureFlagManager: FeatureFlagManager
    val cyleRexFeatureHandler: CyleRexFeatureHandler
    val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    val navigator: Navigator
    val savedInstanceState: Bundle?

    fun isTabletMode(): Boolean

    fun onCreate() {
        // The timers for the first restaurant card and the first cuisine filter carousel are
        // dispatched before RetryLoad, so the store starts them ahead of the load it triggers.
        store.dispatch(
            StartRenderingPerformanceTimersEvent(
                listOf(
                    TimerKind.FIRST_RESTAURANT_CARD_TIMER,
                    TimerKind.FIRST_CAROUSEL_CUISINE_FILTER_TIMER
                )
            )
        )

        // Only load on a fresh start, not when restoring saved state
        if (savedInstanceState == null) {
            store.dispatch(RetryLoad)
        }

        // Binding comes after the initial events, and the two observers are registered only once
        // binding is done.
        bindViewModel(store, activity, featureFlagManager, navigator)

        observeCookiesDialogEvents(activity, cookiesDialogViewModel, dataConsentOnHomeFeature)
        observeMainScreenEvents(store, mainScreenViewModel, activity)
    }

    /**
     * ReadyToAcceptNewIntent(false) is sent on every stop, whether or not the activity is
     * finishing.
     */
    fun onScreenStopped() {
        store.dispatch(ReadyToAcceptNewIntent(false))
        if (activity.isFinishing) {
            store.dispatch(ScrollToTop)
        }
    }

    /**
     * Intent handling runs on each resume, using the tablet mode read at that moment.
     */
    fun onStart() {
        // The tablet flag is read fresh on each call, and the final argument is always passed as
        // null.
        handleSearchIntent(isTabletMode(), store, activity, cyleRexFeatureHandler, getMostRecentSearchUseCase, null)
    }
}
