package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/** A variation that can be chosen in a deal group, with its own modifier groups. */
data class DisplayItemSelectorDealVariation(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String?,
    val price: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantitySelected: Int,
    val canSelectDealVariation: Boolean,
    val isRemovedInBackoffice: Boolean,
    val selectorModifierGroups: List<DisplayItemSelectorModifierGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
)
