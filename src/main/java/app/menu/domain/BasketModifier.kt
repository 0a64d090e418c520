/*
 * Records one chosen modifier by id, with its quantity.
 */
package app.menu.domain

data class BasketModifier(
    val id: String,
    val quantity: Int,
)
