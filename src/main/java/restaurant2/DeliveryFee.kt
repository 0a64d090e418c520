/*
 * Pairs a minimum order value with a list of fee bands.
 */
package restaurant2

data class DeliveryFee(
    val minimumOrderValue: Int,
    val bands: List<DeliveryFeeBand2>,
)
