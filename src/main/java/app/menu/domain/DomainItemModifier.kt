/*
 * Holds one selectable add-on for a menu item, with its choice limits, extra price, nutrition,
 * servings and optional initial product data.
 */
package app.menu.domain

import com.renvalio.menu.network.model.InitialProductInformation

data class DomainItemModifier(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val additionalPrice: Double,
    val nutritionalInfo: DomainNutritionalInfo,
    val numberOfServings: DomainServings,
    val initialProductInformation: InitialProductInformation?,
)
