/*
 * Immutable tax line: a name, a double rate and a double value.
 */
package app.order2

data class TaxItem(
    val name:String,
    val rate: Double,
    val value:Double
)
