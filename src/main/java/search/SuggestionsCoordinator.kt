package search

import android.view.View
import androidx.fragment.app.Fragment
import databinding.FragmentLocationSearchSuggestionsBinding

/**
 * Shows the view model's suggestions in the list of one suggestions view, for as long as that
 * view lives; an empty list is hidden.
 */
class SuggestionsCoordinator(
    private val binding: FragmentLocationSearchSuggestionsBinding,
    private val viewModel: LocationSearchViewModel,
    private val fragment: Fragment,
    private val adapter: SuggestionsAdapter,
) {

    fun start() {
        viewModel.suggestions().observe(fragment.viewLifecycleOwner) { suggestions ->
            adapter.submitList(suggestions)
            binding.suggestionsList.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
