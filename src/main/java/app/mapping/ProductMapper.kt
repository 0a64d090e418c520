/*
 * Turns a basket product into an add-product request. Modifier groups are copied by id, and
 * modifiers are reduced to id and quantity.
 */
package app.mapping

import app.basket.model.AddProduct
import app.basket.model.Modifier
import app.basket.model.ModifierGroup
import app.menu.domain.BasketModifier
import app.menu.domain.BasketModifierGroup
import app.menu.domain.BasketProduct
import java.time.Clock

class ProductMapper(private val clock: Clock) {
    /**
     * The date is the clock's instant as an ISO-8601 string. removedIngredients is always empty,
     * so nothing from the product reaches it.
     */
    fun map(product: BasketProduct) = AddProduct(
        date = clock.instant().toString(),
        productId = product.id,
        quantity = product.quantity,
        modifierGroups = mapModifierGroups(product.modifierGroups),
        removedIngredients = emptyList()
    )

    private fun mapModifierGroups(modifierGroups: List<BasketModifierGroup>) =
        modifierGroups.map { ModifierGroup(it.id, mapModifiers(it.modifiers)) }

    private fun mapModifiers(modifiers: List<BasketModifier>) =
        modifiers.map { Modifier(it.id, it.quantity) }
}
