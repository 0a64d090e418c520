package restaurant2

/**
 * The postcode of the area a search delivers to.
 */
data class DeliveryArea(
    val value: String,
)
