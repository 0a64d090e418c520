/*
 * Pairs a cuisine's display name with its unique name as value data.
 */
package restaurant2

data class Cuisine2(
    val name: CuisineName,
    val uniqueName: CuisineUniqueName,
)
