package bottomsheet

/**
 * Which bottom sheet the checkout customer details screen shows.
 */
enum class CustomerDetailsBottomSheetType {
    PERSONAL_DETAILS,
    FULFILLMENT_TIMES,
    ORDER_NOTES,
    COURIER_NOTES,
    KITCHEN_NOTES,
    VOUCHER,
    TIPPING,
    TIPPING_INFO,
    PAYMENT_SELECTION,
    JET_PAY,
    ORDER_SUMMARY,
    DELIVERY_FEE_INFO,
    DELIVERY_FEE_CHANGE,
    DEPOSIT_INFO
}
