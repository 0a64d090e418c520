package checkoutmodel

/**
 * The state of the voucher on a checkout, with the value the checkout API sends for it. A value
 * this app doesn't know reads as UNKNOWN.
 */
enum class VoucherStatusType(val value: String) {
    VALID("valid"),
    UNAVAILABLE("unavailable"),
    EXPIRED("expired"),
    REDEEMED("redeemed"),
    INELIGIBLE("ineligible"),
    UNKNOWN("unknown")
}
