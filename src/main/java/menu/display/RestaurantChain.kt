/*
 * Enumerates two restaurant chains as fixed constants that carry no data.
 */
package menu.display

enum class RestaurantChain {
    MCDONALDS,
    FIVE_GUYS
}
