/*
 * Groups the basket products chosen for one deal group id.
 */
package app.menu.domain

data class BasketDealGroup(
    val id: String,
    val products: List<BasketProduct>,
)
