/*
 * Runs the postcode search screen inside the host activity. Typed text goes to the view model, and
 * suggestion taps and deletes go from the adapter back to the view model. A coordinator is
 * registered with SuggestionsDispatcher to drive the list. When the view model emits a search
 * result, or when a blank query is submitted, the fragment calls back to the host, which must
 * implement SearchResultListener. The binding exists only between onCreateView and onDestroyView.
 * Injection in onCreate must happen before the view model is first read.
 */
package com.renvalio.location.ui.locationsearch

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvalio.location.R
import databinding.FragmentLocationSearchSuggestionsBinding
import app.core.managedComponent
import events.OneShotEvent
import model.Suggestion
import observers.ScrollToTopObserver
import search.LocationSearchViewModel
import search.LocationViewModelFactory
import search.SuggestionItemCallback
import search.SuggestionsAdapter
import search.SuggestionsCoordinator
import search.SuggestionsDispatcher

class LocationSearchSuggestionsFragment : Fragment() {

    interface SearchResultListener {
        fun onSearchCompleted()

        fun onSearchCancelled()
    }

    /**
     * This holds a value from onCreateView until onDestroyView and is null outside that span, so
     * requireBinding throws outside that span.
     */
    private var binding: FragmentLocationSearchSuggestionsBinding? = null

    /**
     * locationComponent.inject sets this in onCreate. The view model factory reads it at the first
     * access to the view model, which happens in onCreateView.
     */
    lateinit var viewModelFactory: LocationViewModelFactory

    private lateinit var suggestionsAdapter: SuggestionsAdapter

    /**
     * This is created lazily on first access. Reading it before injection throws, because the
     * factory producer reads the lateinit factory.
     */
    private val viewModel: LocationSearchViewModel by viewModels(factoryProducer = ViewModelFactoryProvider())

    private val locationComponent by managedComponent(LocationComponentFactory)

    /**
     * It is handed scrollToTop, so the list can jump back to the first row when the adapter data
     * changes.
     */
    private val adapterDataObserver = ScrollToTopObserver({ scrollToTop() })

    /**
     * It is enabled from the start, so while the view exists a back press submits the current
     * query instead of leaving the screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            submitSearch()
        }
    }

    companion object {
        /**
         * A null postcode or screen is stored as null and skipped when the arguments are read
         * back.
         */
        fun newInstance(screen: String?, prepopulatedPostcode: String?) =
            LocationSearchSuggestionsFragment().apply {
                arguments = Bundle().apply {
                    putString("prepopulated_postcode", prepopulatedPostcode)
                    putString("screen", screen)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLocationSearchSuggestionsBinding.inflate(inflater, container, false)

        // The list and the adapter must exist before observeSuggestions, because the coordinator
        // is given the adapter.
        setUpSuggestionsList()
        observeSuggestions()
        return requireBinding().root
    }

    private fun setUpSuggestionsList() {
        // A tap on a suggestion goes to performLocationSearch, and a delete on a suggestion goes
        // to deleteRecentSearchSuggestion.
        suggestionsAdapter = SuggestionsAdapter(
            SuggestionItemCallback(),
            ::performLocationSearch,
            ::deleteRecentSearchSuggestion
        )
        requireBinding().suggestionsList.adapter = suggestionsAdapter
        requireBinding().suggestionsList.apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
        }
        // A new adapter is built for each view, so this observer is registered once per view and
        // unregistered in onDestroyView.
        suggestionsAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    private fun observeSuggestions() {
        // One coordinator is registered for each view creation. It shares this binding, the view
        // model and the adapter.
        SuggestionsDispatcher.register(SuggestionsCoordinator(requireBinding(), viewModel, this, suggestionsAdapter))

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.searchResults().observe(viewLifecycleOwner, ::onSearchResultsReady)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any access to viewModel, because the lazy view model needs the
        // injected factory.
        locationComponent.inject(this)
        // With adjust-resize, the window shrinks above the keyboard, so the suggestions list stays
        // visible.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is unregistered before binding is cleared, so a late change cannot call
        // scrollToTop with a null binding.
        suggestionsAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSearchView()
        registerBackCallback()
        applyScreenArgument()
    }

    private fun applyScreenArgument() {
        arguments?.apply {
            val screen: String? = getString("screen")
            screen?.let {
                viewModel.setScreen(it)
            }
        }
    }

    private fun setUpSearchView() {
        val searchView = requireBinding().searchBar.getSearchView()

        // The cap-characters flag makes typed postcodes come out in upper case.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
        searchView.queryHint = getString(R.string.search_by_postcode)

        setQueryListener(searchView)

        requireBinding().searchBar.setUp()

        // The search bar's button submits just as a back press does.
        requireBinding().searchBar.setUpButtonClickListener {
            submitSearch()
        }

        arguments?.apply {
            val postcode: String? = getString("prepopulated_postcode")

            postcode?.let {
                // A postcode passed in newInstance fills the search bar when the view is created.
                requireBinding().searchBar.setPostcode(it, true)
            }
        }
    }

    private fun registerBackCallback() {
        // Tied to viewLifecycleOwner, the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    private fun setQueryListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Returning true marks the change as handled. Each keystroke updates the view
                // model's query.
                viewModel.onQueryChanged(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // The keyboard's submit action only drops focus. The search itself runs through
                // submitSearch.
                searchView.clearFocus()
                return true
            }
        })
    }

    private fun requireBinding() = binding!!

    private fun submitSearch() {
        val query = viewModel.currentQuery()

        // A query of spaces only counts as blank. Such a query is cleared and reported as a
        // cancel, so the host finishes with RESULT_CANCELED.
        if (query.isBlank()) {
            requireBinding().searchBar.clear()
            viewModel.clearQuery()
            (requireActivity() as SearchResultListener).onSearchCancelled()
        } else {
            // Passing false writes the text without firing onQueryTextSubmit. The view model is
            // then updated and the search starts.
            requireBinding().searchBar.getSearchView().setQuery(query, false)
            viewModel.onQueryChanged(query)
            viewModel.search()
        }
    }

    private fun performLocationSearch(suggestion: Suggestion) {
        // For full and recent addresses the search text is left as it is. For every other type the
        // suggestion's text is copied into the search view.
        if (suggestion.type() != Suggestion.SuggestionType.FULL_ADDRESS &&
            suggestion.type() != Suggestion.SuggestionType.RECENT_ADDRESS
        ) {
            requireBinding().searchBar.getSearchView().setQuery(suggestion.text(), false)
        }
        // The selection goes to the view model, then the keyboard and the focus are dropped.
        viewModel.selectSuggestion(suggestion)

        hideKeyboard()

        requireBinding().searchBar.getSearchView().clearFocus()
    }

    private fun deleteRecentSearchSuggestion(suggestion: Suggestion) {
        viewModel.deleteRecentSuggestion(suggestion)
    }

    private fun hideKeyboard() {
        val inputMethodService = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodService.isAcceptingText) {
            inputMethodService.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
        }
    }

    private fun onSearchResultsReady(ignored: OneShotEvent<*>) {
        // The back callback is removed first, so a back press while the host is finishing cannot
        // start another submit. The event's content is not read.
        onBackPressedCallback.remove()
        (requireActivity() as SearchResultListener).onSearchCompleted()
    }

    /**
     * As an inner class, it reads viewModelFactory each time it is called, not when the property
     * is declared, so it picks up the injected value.
     */
    private inner class ViewModelFactoryProvider : (() -> ViewModelProvider.Factory) {
        override fun invoke(): ViewModelProvider.Factory {
            return viewModelFactory
        }
    }

    private fun scrollToTop() = requireBinding().suggestionsList.scrollToPosition(0)
}
