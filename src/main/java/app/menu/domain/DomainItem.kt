/*
 * Immutable menu item holding price, labels, images, energy and serving values, plus its list of
 * variations.
 */
package app.menu.domain

import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import menu.data.CalorieUnit

/**
 * energyContent and numberOfServings are strings rather than numbers. Each one, and the price, has
 * a hasVariable flag beside it. description and initialProductInformation may be null.
 */
data class DomainItem(
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val price: Double,
    val labels: List<String>,
    val isComplex: Boolean,
    val variations: List<DomainItemVariation>,
    val images: List<ImageSource>,
    val energyContent: String,
    val numberOfServings: String,
    val hasVariablePrice: Boolean,
    val hasVariableEnergyContent: Boolean,
    val hasVariableServings: Boolean,
    val energyUnits: CalorieUnit,
    val initialProductInformation: InitialProductInformation?,
)
