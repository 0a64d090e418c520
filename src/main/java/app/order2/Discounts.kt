/*
 * Holds optional bulk and restaurant discount amounts; each is null unless given.
 */
package app.order2

data class Discounts(
    val bulk: Double? = null,
    val restaurant: Double? = null
)
