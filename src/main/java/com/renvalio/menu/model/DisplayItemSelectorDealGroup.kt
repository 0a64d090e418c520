package com.renvalio.menu.model

/** A deal group in the item selector: numberOfChoices variations are to be chosen from it. */
data class DisplayItemSelectorDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val quantitySelected: Int,
    val isSingleVariation: Boolean,
    val isExpanded: Boolean,
    val selectorDealVariations: List<DisplayItemSelectorDealVariation>,
)
