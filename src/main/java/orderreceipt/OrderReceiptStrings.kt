package orderreceipt

/**
 * The receipt's string and plural resources named by the receipt composables.
 */
object OrderReceiptStrings {
    val orders_receipt_multiple_sub_items_description: Int = R.plurals.orders_receipt_multiple_sub_items_description
}
