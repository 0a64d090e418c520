/*
 * Builds each suggestion row in code, as a full-width TextView with equal padding on every side.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the row view of one dish suggestion.
 */
class SuggestionsItemFactory {

    fun create(parent: ViewGroup): TextView {
        // Sixteen dp in pixels, truncated: at density 1.5 it is 24.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
    }
}
