package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/** A modifier in the item selector; dealGroupId is set when it belongs to a deal variation. */
data class DisplayItemSelectorModifier(
    val id: String,
    val groupId: String,
    val dealGroupId: String?,
    val name: String,
    val isRemovedInBackoffice: Boolean,
    val minChoices: Int,
    val maxChoices: Int,
    val quantitySelected: Int,
    val price: Double,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
)
