package checkouttypes

/**
 * Which part of the checkout an update sends: every detail, the voucher added or removed, or the
 * customer's date of birth.
 */
enum class CheckoutUpdateType {
    ALL,
    VOUCHER_ADD,
    VOUCHER_REMOVE,
    DATE_OF_BIRTH
}
