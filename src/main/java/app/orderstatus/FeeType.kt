package app.orderstatus

/**
 * The kind of a payment adjustment, by its adjustmentType string: a fee charged with the payment
 * or a donation added to it.
 */
enum class FeeType(val value: String) {
    FEE("Fee"),
    DONATION("Donation");

    companion object {
        /** Null for a type not listed here. */
        fun fromValue(value: String?): FeeType? = entries.firstOrNull { it.value == value }
    }
}
