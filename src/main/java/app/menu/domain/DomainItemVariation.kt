/*
 * One variation of a menu item, with base price, display flag, modifier and deal groups,
 * nutrition, servings and nullable initial product information.
 */
package app.menu.domain

import com.renvalio.menu.network.model.InitialProductInformation

data class DomainItemVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val isDisplayable: Boolean,
    val modifierGroups: List<DomainItemModifierGroup>,
    val dealGroups: List<DomainItemDealGroup>,
    val nutritionalInfo: DomainNutritionalInfo,
    val numberOfServings: DomainServings,
    val initialProductInformation: InitialProductInformation?,
)
