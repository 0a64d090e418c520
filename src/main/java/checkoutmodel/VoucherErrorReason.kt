package checkoutmodel

/**
 * Why an ineligible voucher can't be used on this order, with the value the checkout API sends as
 * the voucher status's reason.
 */
enum class VoucherErrorReason(val value: String) {
    RESTAURANT("restaurant"),
    CUSTOMER("customer"),
    CUISINE("cuisine"),
    LOCATION("location"),
    TIME("time"),
    DAY("day"),
    SERVICE_TYPE("serviceType"),
    PLATFORM("platform"),
    MINIMUM_ORDERS("minimumOrders"),
    MAXIMUM_ORDERS("maximumOrders"),
    MINIMUM_ORDER_VALUE_NOT_MET("minimumOrderValueNotMet"),
    VOUCHER_BALANCE_NOT_MET("voucherBalanceNotMet")
}
