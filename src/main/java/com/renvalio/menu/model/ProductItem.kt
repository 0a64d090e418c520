/*
 * Sealed base for menu product entries, itself a DisplayItem. It fixes the properties every
 * subtype must supply: text, customisation and availability flags, calories and servings, offer
 * message, variations and label types.
 */
package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

sealed class ProductItem : DisplayItem() {
    abstract val name: String
    abstract val description: String?
    abstract val isCustomisable: Boolean
    abstract val isAvailable: Boolean
    abstract val caloriesAndServings: DisplayCaloriesAndServings
    abstract val offerMessage: DisplayCategoryItemOfferMessage
    abstract val initialProductInformation: InitialProductInformation?
    abstract val variations: List<DisplayItemVariation>
    abstract val labelTypes: List<Labels.Type>
}
