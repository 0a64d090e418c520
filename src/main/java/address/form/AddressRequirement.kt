package address.form

/**
 * Whether an address form field is shown, and if shown whether it must be filled.
 */
enum class AddressRequirement {
    REQUIRED,
    OPTIONAL,
    GONE
}
