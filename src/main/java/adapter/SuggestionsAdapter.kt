/*
 * Shows dish suggestions from a ListAdapter, which diffs each submitted list in the background
 * before updating rows made by the item factory. Binding writes the suggestion text, and a click
 * reports that text with the SUGGESTION source.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.events2.SearchQuerySource
import com.privomex.style.R.attr.jetBackgroundDefault
import com.privomex.style.R.attr.jetContainerDefault
import feature.PredictiveDishSearchFeatureHandler
import restaurant2.Suggestion
import uiextensions.resolveColorAttr

/**
 * The rows of the dish suggestions: a click searches the suggestion's text. The rows take the
 * footer's background, which depends on whether suggestions are predictive.
 */
internal class SuggestionsAdapter(
    private val itemFactory: SuggestionsItemFactory,
    private val predictiveCyleRexFeatureHandler: PredictiveDishSearchFeatureHandler,
    private val onItemClicked: (String, SearchQuerySource) -> Unit,
) : ListAdapter<Suggestion, SuggestionsAdapter.SuggestionViewHolder>(SuggestionDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val row = itemFactory.create(parent)
        // The feature is read when a row is created, not when it is bound, so rows kept for
        // recycling hold the background they were made with.
        val background = if (predictiveCyleRexFeatureHandler.isEnabled) jetBackgroundDefault else jetContainerDefault
        row.setBackgroundColor(parent.context.resolveColorAttr(background))
        return SuggestionViewHolder(row)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = getItem(position)
        holder.text.text = suggestion.suggestion
        holder.text.setOnClickListener { onItemClicked(suggestion.suggestion, SearchQuerySource.SUGGESTION) }
    }

    class SuggestionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Two suggestions are the same row when their texts match, and unchanged when they are equal
     * as a whole, so a new text is an insert and a change in any other field is a rebind.
     */
    private object SuggestionDiff : DiffUtil.ItemCallback<Suggestion>() {
        override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion) = oldItem.suggestion == newItem.suggestion

        override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion) = oldItem == newItem
    }
}
