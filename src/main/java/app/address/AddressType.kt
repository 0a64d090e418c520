package app.address

/**
 * Where a recent search came from. The value is what the recent-search table stores in its
 * address_type column; a stored value no entry has (e.g. "Loqate") reads back as UNKNOWN.
 */
enum class AddressType(val value: String) {
    GOOGLE_PLACES("Google places"),
    SAVED_ADDRESS("Saved address"),
    POSTCODE("Postcode"),
    UNKNOWN("Unknown");

    companion object {
        fun from(value: String?): AddressType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
