/*
 * Builds each suggestion row in code: a text view and a delete image button side by side. On bind,
 * a click on the row reports that row's suggestion, and the delete button is shown only for recent
 * searches.
 */
package search

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.Suggestion

/**
 * The rows of the location search: a click picks the suggestion; a recent search also has a
 * button that deletes it.
 */
class SuggestionsAdapter(
    callback: DiffUtil.ItemCallback<Suggestion>,
    private val onSuggestionClicked: (Suggestion) -> Unit,
    private val onDeleteClicked: (Suggestion) -> Unit,
) : ListAdapter<Suggestion, SuggestionsAdapter.SuggestionViewHolder>(callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val context = parent.context
        // Converts 16 dp to pixels. For example, at a density of 2.0 this gives 32 px of padding
        // on every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val text = TextView(context).apply {
            // Zero width with weight 1 lets the text take all the space the delete button leaves.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setPadding(padding, padding, padding, padding)
        }
        val delete = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_delete) }
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            addView(text)
            addView(delete)
        }
        return SuggestionViewHolder(row, text, delete)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = getItem(position)
        holder.text.text = suggestion.text()
        // Listeners are set again on every bind because holders are reused, and each lambda
        // captures the suggestion bound at this position.
        holder.itemView.setOnClickListener { onSuggestionClicked(suggestion) }
        // Visibility is set both ways, because a reused holder may still show the button from an
        // earlier recent-search row.
        holder.delete.visibility =
            if (suggestion.type() == Suggestion.SuggestionType.RECENT_ADDRESS) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener { onDeleteClicked(suggestion) }
    }

    class SuggestionViewHolder(row: View, val text: TextView, val delete: ImageButton) : RecyclerView.ViewHolder(row)
}
