package restaurant2

/**
 * One delivery fee band: the fee that applies from minimumAmount up (both in the API's minor units).
 */
data class DeliveryFeeBand2(
    val minimumAmount: Int,
    val fee: Int,
)
