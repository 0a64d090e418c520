/*
 * Holds a basket product with its quantity and modifier groups, and a quantity change that
 * defaults to zero.
 */
package app.menu.domain

data class BasketProduct(
    val id: String,
    val quantity: Int,
    val modifierGroups: List<BasketModifierGroup>,
    val quantityChange: Int = 0,
)
