/*
 * RecyclerView row for the reviews list's progress item. It holds no bound state, so create only
 * inflates the layout, unattached, and wraps it.
 */
package app.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup): ProgressViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reviews_progress, parent, false)
            return ProgressViewHolder(view)
        }

    }
}
