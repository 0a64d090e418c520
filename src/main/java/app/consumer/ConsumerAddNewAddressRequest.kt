/*
 * Describes a new address: name, city and zip code are required, while the four lines and the
 * extra details may be null.
 */
package app.consumer

data class ConsumerAddNewAddressRequest(
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String,
    val zipCode: String,
    val consumerAddressAdditionalInformation: ConsumerAddressAdditionalInformation?,
)
