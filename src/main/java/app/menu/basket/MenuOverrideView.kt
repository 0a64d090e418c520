/*
 * Ratings view that also shows an override tag and service fee text.
 */
package app.menu.basket

import app.text.TextResource

interface MenuOverrideView : RatingsView {

    fun hideOverride()

    fun setText(displayName: String)

    fun hideServiceFee()

    fun setFormattedText(textResource: TextResource)
}
