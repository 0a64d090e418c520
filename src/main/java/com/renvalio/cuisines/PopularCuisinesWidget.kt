/*
 * A FrameLayout that inflates its own layout and keeps references to a multi-view, a header and a
 * single button. The host switches it to the no-location state and picks what the button does.
 * That one button is shared: bindEnterAddressClick and bindFindLocationClick each replace its
 * click listener, so whichever ran last decides which callback a tap reaches. setSourceChecker
 * changes only the button's label, never its listener.
 */
package com.renvalio.cuisines

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renvalio.location.SearchSourceType
import com.renvalio.widgets.MultiView
import searchsource.SearchSourceChecker
import searchsourcetype.searchSourceTypeOf

/**
 * Represents states of Cuisines view
 */
class PopularCuisinesWidget(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Read when the click happens, not when the listener is bound, so assigning a new lambda after
     * bindEnterAddressClick still takes effect.
     */
    var enterAddressCallback: () -> Unit = EnterAddressNoOp
    var findLocationCallback: () -> Unit = FindLocationNoOp
    /**
     * Assigned in initViews, which the init block runs during construction, so these fields are
     * set before any public method can run.
     */
    private lateinit var multiView: MultiView
    private lateinit var findLocationButton: Button
    private lateinit var popularCuisinesHeader: TextView

    init {
        initViews()
    }

    private fun initViews() {
        // With attachToRoot true, the inflated children are added to this FrameLayout and the
        // returned view is this widget itself.
        val view = LayoutInflater.from(context).inflate(R.layout.popular_cuisines_widget, this, true)
        multiView = view.findViewById(R.id.popular_cuisine_multiview)
        findLocationButton = view.findViewById(R.id.popular_cuisine_geolocate_or_enter_address_or_area)
        popularCuisinesHeader = view.findViewById(R.id.popular_cuisines_header)
        view.findViewById<LinearLayout>(R.id.popular_cuisines_container)
    }

    /**
     * Default callbacks, so a tap before the host assigns a real callback just returns Unit.
     */
    private object EnterAddressNoOp : (() -> Unit) {
        private fun doNothing() = Unit
        override operator fun invoke() = doNothing()
    }

    private object FindLocationNoOp : (() -> Unit) {
        private fun doNothing() = Unit
        override operator fun invoke() = doNothing()
    }

    private fun onEnterAddressClick(view: View) = enterAddressCallback()

    private fun onFindLocationClick(view: View) = findLocationCallback()

    private fun setHeaderText() = popularCuisinesHeader.setText(R.string.popular_cuisines_header)

    /**
     * Replaces any listener set by bindFindLocationClick, because both methods target the same
     * button.
     */
    fun bindEnterAddressClick() = findLocationButton.setOnClickListener(::onEnterAddressClick)

    /**
     * Shows the no-location view state and sets the header text
     */

    fun showNoLocation() {
        multiView.setActiveView(R.id.popular_cuisines_no_location)
        setHeaderText()
    }

    fun bindFindLocationClick() {
        // Replaces any listener set by bindEnterAddressClick; a tap then reaches
        // findLocationCallback instead.
        findLocationButton.setOnClickListener(::onFindLocationClick)
    }

    /**
     * Checks the location entering type and sets the relevant button text
     *
     * @param sourceChecker Shows if user chose Google Search or Post Code
     */

    fun setSourceChecker(sourceChecker: SearchSourceChecker) = findLocationButton.setText(
            when (searchSourceTypeOf(sourceChecker)) {
                // The when is used as a value with no else branch, so it must cover every
                // SearchSourceType case to compile.
                SearchSourceType.GOOGLE_PLACES -> R.string.popular_cuisines_google_places_search
                SearchSourceType.POST_CODE -> R.string.popular_cuisines_postcode_search
            }
    )
}
