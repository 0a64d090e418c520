package com.renvalio.menu.model

/**
 * A deal group in the item selector: numberOfChoices variations are to be chosen from it, quantity
 * of them are chosen so far.
 */
data class DisplayItemSelectorDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val showErrorPrompt: Boolean,
    val dealVariations: List<DisplayItemSelectorDealVariation>,
)
