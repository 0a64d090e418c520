/*
 * Immutable value type for one cross-sell product suggestion tied to a parent item, carrying
 * display, price, promotion and nutrition data.
 */
package app.menu.domain

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation
import menu.data.VariationType2

/**
 * variationType and initialProductInformation are the only nullable fields, so every other value
 * must be supplied.
 */
data class DomainCrossSellItem(
    val conversationId: String,
    val productId: String,
    val imageUrl: String,
    val name: String,
    val price: Double,
    val parentItemId: String,
    val variationType: VariationType2?,
    val isPromoted: Boolean,
    val description: String,
    val hasVariablePrice: Boolean,
    val isMaxHeight: Boolean,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?
)
