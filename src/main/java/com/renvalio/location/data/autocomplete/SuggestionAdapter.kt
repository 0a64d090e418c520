/*
 * Its Filter drives the adapter. performFiltering runs on the filter's worker thread and blocks on
 * the suggestions use case. publishResults runs on the UI thread, where it swaps in the new list,
 * reports the top id or an error, and notifies the view. getView then draws each item as a
 * two-line row. The suggestions list is written only in publishResults.
 */
package com.renvalio.location.data.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import addresssearch.GetAddressSuggestionsByTextUseCase
import com.renvalio.location.R
import com.renvalio.location.api.model.domain.Location
import kotlinx.coroutines.runBlocking
import result.Result2
import suggestions.SuggestionCallback

/**
 * The address chooser's drop-down: the app's address autocomplete suggestions for the typed text
 * (in the session of [suggestionCallback]), each with its full address below. The top one is
 * handed to [listener] as the one a search action picks; a failed request shows the network
 * error.
 */
class SuggestionAdapter(
    private val context: Context,
    private val getAddressSuggestionsByText: GetAddressSuggestionsByTextUseCase,
    private val suggestionCallback: SuggestionCallback,
    private val listener: Listener,
) : BaseAdapter(), Filterable {

    /**
     * Replaced only in publishResults, so getCount and getView always read the same list.
     */
    private var suggestions: List<Suggestion> = emptyList()

    override fun getCount(): Int = suggestions.size

    override fun getItem(position: Int): Suggestion = suggestions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Reuses convertView when one is given. Each row shows the title over the subtitle.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val suggestion = getItem(position)
        view.findViewById<TextView>(android.R.id.text1).text = suggestion.title
        view.findViewById<TextView>(android.R.id.text2).text = suggestion.subtitle
        return view
    }

    override fun getFilter(): Filter = suggestionFilter

    private val suggestionFilter = object : Filter() {

        /** Runs on the filter's own thread, so the request is made blocking. */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Surrounding spaces are dropped. Input like "  " becomes empty and yields an empty
            // list with no request and no error.
            val text = constraint?.toString()?.trim().orEmpty()
            if (text.isEmpty()) {
                results.values = emptyList<Suggestion>()
                return results
            }
            val result = runBlocking {
                // Passes no country, container or vague-search flag, and uses the unknown-location
                // marker from Location as the position.
                getAddressSuggestionsByText(
                    text = text,
                    sessionToken = suggestionCallback.session,
                    isVagueSearch = null,
                    containerId = null,
                    countryCode = null,
                    location = Location(Double.MAX_VALUE, Double.MAX_VALUE),
                    locationGlobalAddressSearchEnabled = false,
                )
            }
            // On any non-success result, values stays null and count stays 0, which publishResults
            // treats as an error.
            if (result is Result2.Success) {
                val list = result.value.suggestions.map { Suggestion(it.label, it.address, it.id) }
                results.values = list
                results.count = list.size
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null value means the request failed. An empty list, from blank text or from no
            // hits, shows no error.
            val list = results?.values as? List<Suggestion>
            if (list == null) {
                listener.showErrorMessage(R.string.toast_network_error)
                suggestions = emptyList()
            } else {
                suggestions = list
                // Passes null when the list is empty.
                listener.setRecentSuggestionPlaceId(list.firstOrNull()?.placeId)
            }
            // An empty list invalidates the data set, while a non-empty one reports a change.
            if (suggestions.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        // Picking an item fills the field with its subtitle. Anything that is not a Suggestion
        // gives an empty string.
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? Suggestion)?.subtitle ?: ""
    }

    interface Listener {
        /** The autocomplete id a search action picks; null when nothing was suggested. */
        fun setRecentSuggestionPlaceId(placeId: String?)

        fun showErrorMessage(stringId: Int)
    }
}
