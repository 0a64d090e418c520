/*
 * Shows a fixed list of strings as full-width TextView rows built in code, without a layout file.
 * The adapter keeps the list it was given and has no setter to replace it.
 */
package offerslist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each offer's text as one row.
 */
class OffersAdapter(private val items: List<String>) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    class OfferViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        /**
         * Converts 16 dp to pixels. At density 2.0 that is 32 px per side, and because toInt
         * truncates, 1.5 gives 24 and 1.33 gives 21.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val textView = TextView(parent.context).apply {
            // RecyclerView.LayoutParams makes each row fill the list's width and grow to fit its
            // text.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return OfferViewHolder(textView)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.textView.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
