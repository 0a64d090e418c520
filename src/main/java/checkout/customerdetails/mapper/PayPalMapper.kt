package checkout.customerdetails.mapper

/**
 * Maps the checkout's details to the PayPal payment request.
 */
class PayPalMapper
