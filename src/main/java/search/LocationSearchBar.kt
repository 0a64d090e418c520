/*
 * Builds a horizontal bar in code, with no layout file: AppCompat's back-arrow image button
 * followed by a SearchView that fills the rest of the width. Outside code reaches the button only
 * by setting its click listener, and reaches the field through the bar's methods or the exposed
 * SearchView.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

/**
 * The location search's bar: an up button and the search field.
 */
class LocationSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val upButton = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        contentDescription = context.getString(androidx.appcompat.R.string.abc_action_bar_up_description)
    }

    private val searchView = SearchView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(upButton)
        // A width of zero with weight 1 gives the search view all the width the up button leaves.
        addView(searchView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun getSearchView(): SearchView = searchView

    /** Opens the field for typing. */
    fun setUp() {
        // The collapsed view is expanded first and then focused, so the field is ready to type in.
        searchView.isIconified = false
        searchView.requestFocus()
    }

    fun setUpButtonClickListener(listener: OnClickListener) {
        upButton.setOnClickListener(listener)
    }

    fun setPostcode(postcode: String, submit: Boolean) {
        // When submit is true, setQuery also submits the query to the view's listener.
        searchView.setQuery(postcode, submit)
    }

    fun clear() {
        searchView.setQuery("", false)
    }
}
