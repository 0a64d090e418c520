/*
 * Maps each payment method to the lowercase string that stands for it.
 */
package checkout.mapping

enum class PaymentMethodType(val value: String) {
    CASH("cash"),
    CREDIT_CARD("creditcard"),
    PAYPAL("paypal"),
    PAYPAL_BRAINTREE("paypal_braintree"),
    GOOGLE_PAY("googlepay"),
    KLARNA("klarna")
}
