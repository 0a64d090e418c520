/*
 * One option inside a deal group, with its added price and nutrition and servings data.
 */
package app.menu.domain

import com.renvalio.menu.network.model.InitialProductInformation

/**
 * minChoices and maxChoices are stored as given, with no check between them.
 */
data class DomainItemDealVariation(
    val id: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val nutritionalInfo: DomainNutritionalInfo,
    val numberOfServings: DomainServings,
    val initialProductInformation: InitialProductInformation?
)
