package app.checkout.customerdetails

import analytics2.PaymentTracker
import app.config.Country
import app.fraud.GarsatiaIdProvider
import checkout.customerdetails.mapper.PayPalMapper
import checkout.logging.CheckoutLogger
import paypal.BraintreePayPalGateway

/**
 * Pays a checkout with PayPal through the Braintree gateway.
 */
class PaypalPaymentUseCase(
    private val payPalMapper: PayPalMapper,
    private val payPalPaymentsFacade: BraintreePayPalGateway,
    private val garsatiaIdProvider: GarsatiaIdProvider,
    private val checkoutLogger: CheckoutLogger,
    private val paymentTracker: PaymentTracker,
    private val countryCode: Country
)
