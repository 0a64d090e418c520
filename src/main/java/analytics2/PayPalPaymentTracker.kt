package analytics2

import analytics.EventLogger

/**
 * The payment screen's events for a PayPal payment, logged as the payment analytics log them.
 */
class PayPalPaymentTracker(eventLogger: EventLogger) : PaymentTracker by PaymentAnalytics(eventLogger)
