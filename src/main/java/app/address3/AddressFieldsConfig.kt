package app.address3

/**
 * How long the address form's fields may be (short fields such as floor or door, and long ones such
 * as the address lines), and whether an address line must read as a street with a number.
 */
class AddressFieldsConfig(val limits: Limits) {

    data class Limits(
        val shortLimit: Int,
        val longLimit: Int,
        val isPatterned: Boolean,
    )
}
