/*
 * Holds the views of one favourite-item row and gives the list adapter setters for binding it:
 * title with calories, price, an optional description, the checkbox state and click listener, and
 * availability. setAvailable and setUnavailable switch several views together: price visibility,
 * checkbox enabling, the unavailable label and the title's unavailable flag. A recycled holder
 * keeps whatever its last bind set, so availability, description and listener need setting on
 * every bind.
 */
package app.menu.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import com.renvalio.menu.ui.widget.ComposeCheckbox
import com.renvalio.menu.ui.widget.composable.ComposeFavouritesTitle

class FavouriteItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val favouriteTitleView = view.findViewById<ComposeFavouritesTitle>(R.id.item_favourite_textview_title)
    private val priceView = view.findViewById<TextView>(R.id.item_favourite_textview_price)
    private val descriptionView = view.findViewById<TextView>(R.id.item_favourite_textview_description)
    private val checkbox = view.findViewById<ComposeCheckbox>(R.id.item_favourite_checkbox_selected)
    private val unavailableView = view.findViewById<TextView>(R.id.item_favourite_textview_unavailable)

    /**
     * Replaces the listener rather than removing it, so taps on a reused row stop reporting an old
     * position.
     */
    fun clearCheckboxListener() = checkbox.setOnClickListener { /* No-Op */ }

    fun hideDescription() {
        descriptionView.isGone = true
    }

    fun setChecked(isChecked: Boolean) {
        checkbox.checked = isChecked
    }

    fun setCheckboxListener(position: Int, checkboxClickListener: (Int) -> Unit) {
        // The position is captured when this is called, so the listener must be set again whenever
        // the row is rebound to another position.
        checkbox.setOnClickListener { checkboxClickListener(position) }
    }

    fun setTitle(title: String, caloriesAndServings: String) {
        favouriteTitleView.setNameText(title)
        favouriteTitleView.setCaloriesText(caloriesAndServings)
    }

    fun setAvailable() {
        priceView.isVisible = true
        checkbox.checkboxEnabled = true
        unavailableView.isGone = true
        favouriteTitleView.setUnavailable(false)
    }

    fun setUnavailable() {
        priceView.isGone = true
        checkbox.checkboxEnabled = false
        unavailableView.isVisible = true
        favouriteTitleView.setUnavailable(true)
    }

    fun setPrice(price: String) {
        priceView.text = price
    }

    fun showDescription(description: String) {
        descriptionView.isVisible = true
        descriptionView.text = description
    }
}
