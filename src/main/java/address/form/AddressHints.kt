package address.form

/**
 * The hint text of each address form field, in the country's wording.
 */
data class AddressHints(
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String,
    val city: String,
    val postcode: String,
    val entrance: String,
    val door: String,
    val floor: String,
    val companyName: String
)
