/*
 * Fills a favourite-item row holder from a DisplayFavouriteItem. The title is built from quantity,
 * name and product info, and complex items also get a description. Price and checkbox state depend
 * on whether the item is offline. The description joins the formatted variation, modifiers and
 * deal variations, each passed through InitialProductInfoFormatter. Empty parts are dropped so no
 * stray separators appear.
 */
package app.menu.basket2

import android.content.res.Resources
import app.format.PriceFormatter
import app.menu.holder.FavouriteItemHolder
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.productinfo.ProductInfoSection
import menu.display.DisplayFavouriteDealVariation
import menu.display.DisplayFavouriteItem
import menu.display.DisplayFavouriteModifier
import menu.display.DisplayFavouriteVariation

class FavouriteItemBinder(
    private val moneyFormatter: PriceFormatter,
    val initialProductInfoFormatter: InitialProductInfoFormatter
) {

    /**
     * Keeps a trailing space, so quantity 2 and name "Pizza" give "2 x Pizza ".
     */
    private fun formatItemHeader(displayFavouriteItem: DisplayFavouriteItem) =
        "${displayFavouriteItem.quantity} x ${displayFavouriteItem.name} "

    /**
     * For example, variation "Large", no modifiers and no deal variations give just "Large",
     * because the two empty strings are filtered out before the comma join.
     */
    private fun formatItemDetails(
        displayFavouriteItem: DisplayFavouriteItem,
        resources: Resources
    ) = listOf(
        formatVariation(displayFavouriteItem.variation, resources),
        formatModifiers(displayFavouriteItem.modifiers, resources),
        formatDealVariations(displayFavouriteItem.dealVariations, resources)
    ).filter(String::isNotEmpty).joinToString(", ")

    private fun formatDealVariationLine(
        dealVariation: DisplayFavouriteDealVariation,
        resources: Resources
    ) = with(dealVariation) {
        val infoAndCalories = initialProductInfoFormatter.formatProductInfo(initialProductInformation, caloriesAndServings, resources)
        
        // The product info goes in parentheses only when it is non-empty. The modifier text always
        // follows after a space, so a deal variation without modifiers ends in a trailing space.
        val nameWithInfoAndCalories = if (infoAndCalories.isNotEmpty()) {
            "$name ($infoAndCalories)"
        } else {
            "$name"
        }

        "$nameWithInfoAndCalories ${formatModifiers(dealVariation.modifiers, resources)}"
    }

    private fun formatDealVariations(
        dealVariations: List<DisplayFavouriteDealVariation>,
        resources: Resources
    ) = dealVariations.joinToString {
        // joinToString with no separator argument uses Kotlin's default ", ", so several deal
        // variations read "A ..., B ...".
        formatDealVariationLine(it, resources)
    }

    private fun formatModifiers(modifiers: List<DisplayFavouriteModifier>, resources: Resources) =
        modifiers.joinToString {
            val infoAndCalories = initialProductInfoFormatter.formatProductInfo(it.initialProductInformation, it.caloriesAndServings, resources)

            if (infoAndCalories.isNotEmpty()) {
                "${it.name} (${infoAndCalories})"
            } else {
                "${it.name}"
            }
        }

    private fun formatVariation(variation: DisplayFavouriteVariation, resources: Resources): String {
        val variationDetails =
            initialProductInfoFormatter.formatProductInfo(variation.initialProductInformation, variation.caloriesAndServings, resources)

        // Unlike modifiers, a variation with an empty name yields "" even when details exist, and
        // formatItemDetails then drops it.
        return if (variation.name.isNotEmpty() && variationDetails.isNotEmpty()) {
            variation.name + " ($variationDetails)"
        } else {
            variation.name
        }
    }

    /**
     * Both availability branches set state, price, checked state and listener, so a holder bound
     * earlier to another item keeps none of its old values.
     */
    fun bindFavouriteItem(
        displayFavouriteItem: DisplayFavouriteItem,
        position: Int,
        viewHolder: FavouriteItemHolder,
        resources: Resources,
        onSelectionChangedListener: (Int) -> Unit
    ) {
        // Only the calories-and-servings and deposit sections are requested for the title, unlike
        // the description formatting, which passes no section list.
        val caloriesAndServings = initialProductInfoFormatter.formatProductInfo(displayFavouriteItem.initialProductInformation,
            displayFavouriteItem.caloriesAndServings, resources, listOf(ProductInfoSection.CaloriesAndServings, ProductInfoSection.Deposit))

        viewHolder.setTitle(formatItemHeader(displayFavouriteItem), caloriesAndServings)
        // Non-complex items have their description hidden explicitly rather than left as it was.
        if (displayFavouriteItem.isComplex) {
            val productDetails = formatItemDetails(displayFavouriteItem, resources)
            viewHolder.showDescription(productDetails)
        } else {
            viewHolder.hideDescription()
        }
        when {
            // Offline items get an empty price, are forced unchecked and have their checkbox
            // listener cleared, regardless of isSelected.
            displayFavouriteItem.isOffline -> {
                viewHolder.setUnavailable()
                viewHolder.setPrice("")
                viewHolder.setChecked(false)
                viewHolder.clearCheckboxListener()
            }
            else -> {
                viewHolder.setAvailable()
                viewHolder.setPrice(moneyFormatter.formatPrice(displayFavouriteItem.price, true))
                viewHolder.setChecked(displayFavouriteItem.isSelected)
                // The listener is given the row position, which is later passed to
                // onSelectionChangedListener.
                viewHolder.setCheckboxListener(position, onSelectionChangedListener)
            }
        }
    }
}
