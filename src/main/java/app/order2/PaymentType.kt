/*
 * Maps payment type strings to constants, with NONE as the fallback.
 */
package app.order2

enum class PaymentType(val value: String) {
    ACCOUNT_CREDIT("accountcredit"),
    APPLE_PAY("applepay"),
    CASH("cash"),
    CONECS_BIMPLI("conecs_bimpli"),
    CONECS_SODEXO("conecs_sodexo"),
    CONECS_UP("conecs_up"),
    CREDIT_CARD("creditcard"),
    EPS("eps"),
    GOOGLE_PAY("googlepay"),
    HOME_CREDIT_CARD("home_creditcard"),
    HOME_DEBIT_CARD("home_debitcard"),
    JET_PAY("lanralia"),
    PAY_PAL("paypal"),
    PAY_PAL_BRAINTREE("paypal_braintree"),
    SOFORT("sofort"),
    VOUCHER("voucher"),
    NONE("None");

    companion object {
        fun fromValue(value: String?): PaymentType {
            // entries are scanned in declaration order and matched ignoring case, so "PayPal"
            // gives PAY_PAL; null, which equals no value, gives NONE.
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
