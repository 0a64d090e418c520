/*
 * Supplies the variation offer message. The property and the function both read the same string
 * resource from the context on every access.
 */
package app.menu.itemselector

import android.content.Context
import app.res.MenuStrings

class OfferMessageProvider(private val context: Context) {

    val variationOfferMessage: String
        get() = context.getString(MenuStrings.item_selector_variation_offer_message)

    fun getVariationOfferText(): String {
        return context.getString(MenuStrings.item_selector_variation_offer_message)
    }
}
