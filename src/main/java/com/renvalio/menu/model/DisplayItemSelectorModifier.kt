package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/**
 * A modifier in the item selector with the quantity chosen; dealGroupId is set when it belongs to
 * a deal variation.
 */
data class DisplayItemSelectorModifier(
    val id: String,
    val groupId: String,
    val dealGroupId: String?,
    val name: String,
    val price: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isOffline: Boolean,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
)
