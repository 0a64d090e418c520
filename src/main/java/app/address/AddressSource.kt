package app.address

/**
 * Who resolved an address. provider is the geocoding provider name the location API reports.
 */
enum class AddressSource(val provider: String) {
    GOOGLE("Google"),
    SAVED_ADDRESS("Saved address"),
    CUSTOMER_MAP_PIN("Customer map pin"),
    UNKNOWN("Unknown")
}
