/*
 * Immutable offer record: string id and type, double amount and qualifying value.
 */
package app.order2

data class Offer(
    val id:String,
    val offerType:String,
    val offerAmount:Double,
    val qualifyingValue:Double
)
