/*
 * Lists payment methods, each carrying a mixed-case text value such as "AccountCredit".
 */
package app.order2

enum class PaymentMethod(val value: String) {
    NONE("None"),
    CASH("Cash"),
    CARD("Card"),
    ACCOUNT_CREDIT("AccountCredit"),
    VOUCHER("Voucher"),
    PAY_PAL("PayPal"),
    INTERAC("Interac"),
    APPLE_PAY("ApplePay")
}
