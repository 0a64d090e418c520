package app.location

/**
 * The kind of a basket adjustment, by the adjustmentType string the order carries. Deposits are
 * listed apart from the other adjustments on the receipt.
 */
enum class AdjustmentType(val value: String) {
    DEPOSIT("Deposit");

    companion object {
        /** Null for a type not listed here. */
        fun fromValue(value: String?): AdjustmentType? = entries.firstOrNull { it.value == value }
    }
}
