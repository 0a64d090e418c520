package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/** A variation that can be chosen in a deal group, with the quantity chosen and its own options. */
data class DisplayItemSelectorDealVariation(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String?,
    val price: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
) {
    /** Chosen at least once in its deal group. */
    val isSelected: Boolean
        get() = quantity > 0
}
