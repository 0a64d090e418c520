/*
 * Immutable data holder summarising a basket, with an item count, a loading flag and monetary
 * amounts held as Double.
 */
package app.menu.domain

data class DomainBasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val totalAmount: Double,
    val subtotalAmount: Double,
    val outstandingAmount: Double,
    val requiresMealItem: Boolean,
)
