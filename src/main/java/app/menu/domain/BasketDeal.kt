/*
 * Holds a basket deal with its quantity and chosen groups, and a quantity change that defaults to
 * zero.
 */
package app.menu.domain

data class BasketDeal(
    val id: String,
    val quantity: Int,
    val dealGroups: List<BasketDealGroup>,
    val quantityChange: Int = 0,
)
