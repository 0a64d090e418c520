package restaurant2

/**
 * One band of a restaurant's delivery fee: fee applies from minimumOrderValue on; both in cents.
 */
data class DeliveryFeeBand2(
    val minimumOrderValue: Int,
    val fee: Int,
)
