/*
 * The callback contract for the search box's input view: six click events that carry the tapped
 * view, plus text changes.
 */
package locationinput

import android.view.View

/** What the location search box's input view reports. */
interface LocationInputListener {
    fun onViewClicked(view: View)
    fun onEditTextClicked(view: View)
    fun onSearchClicked(view: View)
    fun onLocationClicked(view: View)
    fun onClearClicked(view: View)
    fun onDrawerClicked(view: View)
    fun onSearchTextChanged(text: String)

    companion object {
        @JvmField
        val NO_OP: LocationInputListener = object : LocationInputListener {
            override fun onViewClicked(view: View) {}
            override fun onEditTextClicked(view: View) {}
            override fun onSearchClicked(view: View) {}
            override fun onLocationClicked(view: View) {}
            override fun onClearClicked(view: View) {}
            override fun onDrawerClicked(view: View) {}
            override fun onSearchTextChanged(text: String) {}
        }
    }
}
