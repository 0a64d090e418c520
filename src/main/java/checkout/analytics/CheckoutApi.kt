package checkout.analytics

/**
 * The checkout API calls that analytics names in its api events, with the name each is sent
 * under. The two pay outcomes name the pay call's answer.
 */
enum class CheckoutApi(val apiName: String) {
    GET_CHECKOUT_API("get_checkout"),
    UPDATE_CHECKOUT_API("update_checkout"),
    PAY_FOR_CHECKOUT_API("pay_for_checkout"),
    PAY_FOR_CHECKOUT_API_ACCEPTED("pay_for_checkout_accepted"),
    PAY_FOR_CHECKOUT_API_AWAITING_ACTION("pay_for_checkout_awaiting_action")
}
