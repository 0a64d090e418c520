/*
 * Turns an edited basket product into an update request. Its modifier groups and modifiers are
 * copied by id and quantity.
 */
package app.mapping

import app.basket.model.DealQuantity
import app.basket.model.Modifier
import app.basket.model.ModifierGroup
import app.basket.model.UpdateProduct
import app.menu.domain.BasketModifier
import app.menu.domain.BasketModifierGroup
import app.menu.domain.BasketProduct
import java.time.Clock

/**
 * Injecting the Clock lets a fixed clock produce repeatable timestamps.
 */
class BasketProductMapper(private val clock: Clock) {
    /**
     * Each call reads the clock once for timeOfAdd. DealQuantity pairs the change with the
     * resulting total. freeModifierGroups is always sent empty, whatever the product holds.
     */
    fun map(basketProduct: BasketProduct) =
            UpdateProduct(
                    timeOfAdd = clock.instant().toString(),
                    basketProductId = basketProduct.id,
                    quantity = DealQuantity(basketProduct.quantityChange, basketProduct.quantity),
                    modifierGroups = mapModifierGroups(basketProduct.modifierGroups),
                    freeModifierGroups = emptyList()
            )

    private fun mapModifierGroups(modifierGroups: List<BasketModifierGroup>) =
            modifierGroups.map { ModifierGroup(it.id, mapModifiers(it.modifiers)) }

    /**
     * Keeps only each modifier's id and quantity.
     */
    private fun mapModifiers(modifiers: List<BasketModifier>) =
            modifiers.map { Modifier(it.id, it.quantity) }
}
