package gw

/**
 * A field of the checkout customer details form. fieldName is the name analytics reports; the
 * three note fields share one name.
 */
enum class CustomerDetailsField(val fieldName: String) {
    FIRST_NAME("firstName"),
    LAST_NAME("lastName"),
    PHONE("phone"),
    TABLE("table"),
    ADDRESS("address"),
    FULFILMENT_TIME("fulfilmentTime"),
    NOTE("note"),
    NOTE_KITCHEN("note"),
    NOTE_COURIER("note"),
    JET_PAY_REFERENCE("jetPayReference"),
    VOUCHER("voucher")
}
