/*
 * Shows a fullscreen loading layout, injects itself from a component built from this activity and
 * the application's AppComponent, and observes the view model's redirect events. Each consumed
 * event waits until the activity is resumed. Then it becomes either a search results destination
 * or the splash fallback. After navigating, the activity finishes itself.
 */
package com.renvalio.navigation.redirect

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.lifecycle.lifecycleScope
import app.core.AppComponent
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import app.navigation.Navigator
import app.redirect.RedirectScreenViewModel as RedirectViewModel
import app.serp.SerpDestination
import app.splash.SplashIntentModifier
import viewmodel.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.RedirectInjector
import navigation.RedirectInjectorFactory
import ui.display.R

class NavigationRedirectActivity : AppCompatActivity(), Provider<RedirectInjector> {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built lazily through managedComponent on first get(), combining this activity with the
     * application-level AppComponent.
     */
    private val component by managedComponent {
        RedirectInjectorFactory.builder()
            .withActivity(this)
            .withContainer(application.getProvided() as AppComponent)
            .build()
    }

    /**
     * Resolved lazily, so viewModelFactory must already be injected when viewModel is first read
     * in onCreate.
     */
    private val viewModel: RedirectViewModel by viewModels { viewModelFactory }

    override fun get(): RedirectInjector {
        return component
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        get().inject(this)
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.widgets_jet_layout_fullscreen_loading)

        viewModel.getRedirectLiveData().observe(this) {
            // Navigation starts only when consume() returns a non-null event.
            it.consume()?.let { redirect ->
                navigateOnResume(redirect)
            }
        }
    }

    private fun navigateOnResume(redirect: RedirectEvent) {
        lifecycleScope.launch {
            // Navigation only happens while the activity is at least resumed
            lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                when (redirect) {
                    is RedirectEvent.Search -> navigateWithResult(redirect)
                    RedirectEvent.NotFound -> navigateToFallback()
                }
            }
        }
    }

    private fun navigateWithResult(search: RedirectEvent.Search) {
        // City becomes the destination title. isMostRecentSearch is passed through and is true for
        // both event kinds, because neither overrides the default.
        val serpDestination = when (search) {
            is RedirectEvent.Search.LatLong -> SerpDestination(
                args = SerpDestination.SerpArgs.LatLong(
                    latitude = search.latitude,
                    longitude = search.longitude,
                    postcode = search.postcode,
                    title = search.city,
                    isMostRecentSearch = search.isMostRecentSearch
                )
            )
            is RedirectEvent.Search.PostCode -> SerpDestination(
                args = SerpDestination.SerpArgs.Postcode(
                    postcode = search.postcode,
                    isMostRecentSearch = search.isMostRecentSearch
                )
            )
        }
        navigator.navigate(this, serpDestination)
        // Finishing removes the loading screen, so going back does not return to it.
        finish()
    }

    private fun navigateToFallback() {
        navigator.navigate(from = this, destination = SplashIntentModifier())
        finish()
    }
}
