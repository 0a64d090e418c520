/*
 * Value holder for a city, a postcode and four address lines.
 */
package app.address2

data class PinnedConsumerAddressQuery(
    val city: String,
    val postcode: String,
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String
)
