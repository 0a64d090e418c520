/*
 * Holds one recent-search address entry. Only addressType has no default; text fields default to
 * empty strings, and both coordinates default to Double.MAX_VALUE, which the extension functions
 * treat as missing.
 */
package app.address

data class RecentSearchAddress(
    val streetNumberOrBuilding: String = "",
    val street: String = "",
    val city: String = "",
    val adminArea: String = "",
    val postcode: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE,
    val accuracy: AddressAccuracy = AddressAccuracy.UNKNOWN,
    val addressType: AddressType,
    val lastUsedDeliveryAddressId: Long = 0L,
    val isApproximate: Boolean = false,
    val tenant: String = ""
) {
    /**
     * Prints every constructor property, but labels the output "RecentSearch" rather than the
     * class name.
     */
    override fun toString(): String =
        "RecentSearch(streetNumberOrBuilding=$streetNumberOrBuilding, street=$street, city=$city, adminArea=$adminArea" +
            ", postcode=$postcode, addressLine1=$addressLine1, addressLine2=$addressLine2, addressLine3=$addressLine3" +
            ", latitude=$latitude, longitude=$longitude, accuracy=$accuracy, addressType=$addressType" +
            ", lastUsedDeliveryAddressId=$lastUsedDeliveryAddressId, isApproximate=$isApproximate, tenant=$tenant)"
}
