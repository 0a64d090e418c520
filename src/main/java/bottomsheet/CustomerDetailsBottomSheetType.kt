package bottomsheet

/**
 * The bottom sheets the customer details (checkout) screen can show.
 */
enum class CustomerDetailsBottomSheetType {
    COURIER_NOTES,
    DELIVERY_FEE_CHANGE,
    DELIVERY_FEE_INFO,
    DEPOSIT_INFO,
    FULFILLMENT_TIMES,
    JET_PAY,
    KITCHEN_NOTES,
    ORDER_NOTES,
    ORDER_SUMMARY,
    PAYMENT_SELECTION,
    PERSONAL_DETAILS,
    TIPPING,
    TIPPING_INFO,
    VOUCHER,
}
