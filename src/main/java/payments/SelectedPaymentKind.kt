package payments

/**
 * The kind of payment the customer chose last; cash and card count as one. NONE when there is no
 * earlier choice or it is not known.
 */
enum class SelectedPaymentKind {
    GOOGLE_PAY,
    PAY_PAL,
    CASH_CARD,
    NONE
}
