/*
 * Shows search suggestions in a list with a "see all results" footer, driven by a SerpViewModel
 * scoped to the host activity. Its dependencies are injected in onAttach before any view work.
 * onViewCreated then binds views, builds the adapter, colours the footer and, last, starts
 * observing suggestion state, whose handler needs the adapter and footer already set. Tapping a
 * suggestion or the footer sends a CyleRexQueryUpdated event back to the same view model.
 */
package com.renvalio.serp.cylerex.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privomex.style.R.attr.jetBackgroundDefault
import com.privomex.style.R.attr.jetContainerDefault
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import app.events2.SearchQuerySource as CyleRexQuerySource
import app.events2.SearchQuerySource.USER_INPUT
import app.events2.CyleRexQueryUpdated
import state.SuggestionsState
import serp.viewmodel.SerpViewModel
import serp.viewmodel.SerpViewModelFactory
import javax.inject.Inject
import model.SuggestionResponse
import observers.ScrollToTopObserver
import uiextensions.resolveColorAttr as resolveColor
import feature.PredictiveDishSearchFeatureHandler
import adapter.SuggestionsAdapter
import adapter.SuggestionsItemFactory

class CyleRexSuggestionsFragment : Fragment(R.layout.fragment_dish_search_suggestions) {

    /**
     * Scoped to the activity, so it is the instance the activity and any sibling fragments share.
     * The factory is read lazily, so viewModel must not be touched before injection in onAttach.
     */
    private val viewModel: SerpViewModel by viewModels(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: SerpViewModelFactory

    @Inject
    lateinit var predictiveCyleRexFeatureHandler: PredictiveDishSearchFeatureHandler

    private lateinit var suggestionsRecyclerView: RecyclerView

    private lateinit var seeAllResultsFooter: TextView

    private lateinit var suggestionsAdapter: SuggestionsAdapter

    // Scrolls back to the top whenever the adapter's data changes
    private val adapterDataObserver = ScrollToTopObserver {
        suggestionsRecyclerView.scrollToPosition(0)
    }

    companion object {
        fun newInstance() = CyleRexSuggestionsFragment()
    }

    /**
     * Casts the host to SearchResultsActivity, so attaching to any other activity throws;
     * injection fills viewModelFactory and the feature handler before onViewCreated uses them.
     */
    override fun onAttach(context: Context) {
        (activity as SearchResultsActivity).component()
            .inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupRecyclerView()
        applyFooterBackground(view)
        // Must come after setupRecyclerView and bindViews, because the observer may fire at once
        // with the current state and uses the adapter and footer.
        observeViewModel()
    }

    private fun bindViews(view: View) {
        suggestionsRecyclerView = view.findViewById(R.id.dish_suggestions_list)
        seeAllResultsFooter = view.findViewById(R.id.see_all_results_footer)
    }

    private fun observeViewModel() =
        viewModel.suggestions.observe(viewLifecycleOwner) { handleSuggestionsState(it) }

    private fun setupRecyclerView() {
        suggestionsAdapter = SuggestionsAdapter(
            itemFactory = SuggestionsItemFactory(),
            predictiveCyleRexFeatureHandler = predictiveCyleRexFeatureHandler,
            onItemClicked = ::performCyleRex
        )
        suggestionsRecyclerView.adapter = suggestionsAdapter
        suggestionsRecyclerView.layoutManager = LinearLayoutManager(activity)
        suggestionsRecyclerView.setHasFixedSize(true)
        suggestionsAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    private fun applyFooterBackground(view: View) {
        // The footer background follows the predictive feature flag, resolved from theme
        // attributes on the view's context.
        val backgroundColour = when (predictiveCyleRexFeatureHandler.isEnabled) {
            true -> view.context.resolveColor(jetBackgroundDefault)
            false -> view.context.resolveColor(jetContainerDefault)
        }
        seeAllResultsFooter.setBackgroundColor(backgroundColour)
    }

    private fun showSeeAllResultsFooter(suggestionResponse: SuggestionResponse) {
        seeAllResultsFooter.visibility = View.VISIBLE
        seeAllResultsFooter.text = getString(
            R.string.suggestion_list_footer_message,
            suggestionResponse.query
        )
    }

    private fun bindSuggestions(suggestionResponse: SuggestionResponse) {
        // The footer is hidden only when both the list and the query are empty; an empty list with
        // query "pasta" still shows the footer for "pasta".
        val isEmptySuggestionResponse =
            suggestionResponse.suggestions.isEmpty() && suggestionResponse.query.isEmpty()
        if (isEmptySuggestionResponse) hideSeeAllResultsFooter() else showSeeAllResultsFooter(
            suggestionResponse
        )
        // Re-set on every Success so a footer tap searches the most recent query rather than an
        // earlier one.
        seeAllResultsFooter.setOnClickListener {
            performCyleRex(suggestionResponse.query, USER_INPUT)
        }
    }

    private fun handleSuggestionsState(suggestionsState: SuggestionsState) {
        // Only Success updates the UI; any other state leaves the list and footer as they were.
        when (suggestionsState) {
            is SuggestionsState.Success -> {
                suggestionsAdapter.submitList(suggestionsState.response.suggestions)
                bindSuggestions(suggestionsState.response)
            }
            is SuggestionsState.Other -> Unit
        }
    }

    /**
     * Serves as the adapter's item-click callback and as the footer's action, which always passes
     * USER_INPUT.
     */
    private fun performCyleRex(query: String, source: CyleRexQuerySource) =
        viewModel.onEvent(CyleRexQueryUpdated(query, source))

    private fun hideSeeAllResultsFooter() {
        seeAllResultsFooter.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Done before super so the observer, which scrolls this view's RecyclerView, is detached
        // while the view still exists.
        suggestionsAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        super.onDestroyView()
    }
}
