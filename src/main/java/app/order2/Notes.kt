/*
 * Three free-text notes; each field is nullable, so any may be absent.
 */
package app.order2

data class Notes(
    val restaurant: String?,
    val kitchen: String?,
    val courier:String?
)
