package search

import androidx.recyclerview.widget.DiffUtil
import model.Suggestion

/** Rows are the same suggestion when their kind and text are; they are unchanged when all of them is. */
class SuggestionItemCallback : DiffUtil.ItemCallback<Suggestion>() {

    override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean =
        oldItem.type() == newItem.type() && oldItem.text() == newItem.text()

    override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean = oldItem == newItem
}
