/*
 * Hosts the location search screen. On creation it builds and injects its own component, then
 * inflates the layout, then starts a presenter that is given the fragment manager. It exposes the
 * component through ComponentHost. When the suggestions fragment reports a completed or cancelled
 * search, it sets the matching result code, hides the keyboard and finishes.
 */
package com.renvalio.location.ui.locationsearch

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.location.R
import app.core.AppComponent
import di.HasComponent
import di.component
import injection.ComponentHost
import injection.ComponentInjector
import injection.LocationComponents
import search.LocationSearchPresenter

class LocationSearchActivity : AppCompatActivity(), ComponentHost<ComponentInjector>,
    LocationSearchSuggestionsFragment.SearchResultListener {

    /**
     * Any ComponentHost holder can read this, but only injectComponent assigns it.
     */
    override var component: ComponentInjector? = null
        private set

    private lateinit var presenter: LocationSearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before the layout is inflated and before the presenter starts, so
        // injected members are in place before either.
        injectComponent()
        setContentView(R.layout.activity_location_search)
        presenter = LocationSearchPresenter(supportFragmentManager, this).also {
            it.start()
        }
    }

    private fun injectComponent() {
        // The null check keeps a component that is already built instead of building a second one.
        if (component == null) {
            component = LocationComponents.builder()
                    .activity(this)
                    .appComponent((application as HasComponent<AppComponent?>).component)
                    .build()
        }
        component?.inject(this)
    }

    private fun hideKeyboard() {
        val inputMethodService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only while an input method is taking text. With no focused view,
        // a null token is passed.
        if (inputMethodService.isAcceptingText) {
            inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    override fun onSearchCompleted() {
        setResult(RESULT_OK)
        hideKeyboard()
        finish()
    }

    override fun onSearchCancelled() {
        setResult(RESULT_CANCELED)
        hideKeyboard()
        finish()
    }
}
