/*
 * Groups a consumer's id, name, optional email and phone, time zone and delivery address, compared
 * and hashed field by field.
 */
package app.order2

class ConsumerInfo(
    private val consumerId: String,
    val name: String,
    private val email: String?,
    private val contactNumber: String?,
    val timeZone: String,
    val deliveryAddress: AddressInfo
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ConsumerInfo)
            return false

        if (consumerId != other.consumerId)
            return false
        if (name != other.name)
            return false
        // Two null emails are equal, while null and any string are not; contactNumber follows the
        // same rule.
        if (email != other.email)
            return false
        if (contactNumber != other.contactNumber)
            return false
        if (timeZone != other.timeZone)
            return false
        if (deliveryAddress != other.deliveryAddress)
            return false

        return true
    }

    /**
     * For the nullable email and contactNumber, Kotlin's Any?.hashCode() returns 0 on null, so a
     * missing value still hashes without throwing.
     */
    override fun hashCode() = ((((consumerId.hashCode() * 31 +
            name.hashCode()) * 31 +
            email.hashCode()) * 31 +
            contactNumber.hashCode()) * 31 +
            timeZone.hashCode()) * 31 +
            deliveryAddress.hashCode()

    override fun toString() = "ConsumerInfo(" +
            "consumerId=$consumerId, " +
            "name=$name, " +
            "email=$email, " +
            "contactNumber=$contactNumber, " +
            "timeZone=$timeZone, " +
            "deliveryAddress=$deliveryAddress)"
}
