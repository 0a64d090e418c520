package listeners

import android.view.View
import locationinput.LocationInputListener

/**
 * The location search box's listener as its fragment names the input view's events: a tap on the
 * field or the address line is an input click, the search button (or the keyboard's action) is
 * done, the geolocation button asks for the current location and the drawer button is the menu.
 */
interface LocationInputViewListener : LocationInputListener {
    fun onInputClick(view: View?)
    fun onGeoLocationClick(view: View)
    fun onTextChanged(text: String)
    fun onMenuClick(view: View)
    fun onDoneClick(view: View)

    override fun onViewClicked(view: View) = onInputClick(view)
    override fun onEditTextClicked(view: View) = onInputClick(view)
    override fun onSearchClicked(view: View) = onDoneClick(view)
    override fun onLocationClicked(view: View) = onGeoLocationClick(view)
    override fun onClearClicked(view: View) {}
    override fun onDrawerClicked(view: View) = onMenuClick(view)
    override fun onSearchTextChanged(text: String) = onTextChanged(text)
}
