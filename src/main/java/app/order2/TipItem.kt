/*
 * Immutable tip line holding a name and two doubles, value and amount.
 */
package app.order2

data class TipItem(
    val name:String,
    val value:Double,
    val amount:Double

)
