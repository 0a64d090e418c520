/*
 * Reports payment-screen analytics. Each tracking method passes an event name ("Screen",
 * "SimpleV2" or "Payment") and a block of key/value puts to buildAndLogEvent, and every event
 * carries the current screen name from Routes. SimpleV2 events describe Google Pay form steps
 * under the action form_google_pay and differ only in their label. Payment events use the action
 * form_payment_voucher and add fixed payment-method and provider fields plus an order or
 * transaction id. The class keeps no state beyond the logger, so its methods can be called in any
 * order.
 */
package analytics2

import analytics.EventLogger
import analytics.Routes

class PaymentAnalytics(eventLogger: EventLogger) : PaymentTracker {

    /**
     * Stores the constructor argument unchanged so it can satisfy the eventLogger property that
     * PaymentTracker requires.
     */
    override val eventLogger: EventLogger = eventLogger

    override fun trackScreenView() {
        // Screen events carry only the screen name, with no category, action or label.
        buildAndLogEvent("Screen") { putString("screenName", Routes.screenName()) }
    }

    override fun trackGooglePayUpdate() {
        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            putString("eventLabel", "update")
        }
    }

    override fun trackGooglePaySubmit() {
        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            putString("eventLabel", "submit")
        }
    }

    override fun trackGooglePayTryAnother() {
        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            putString("eventLabel", "click_try_another_payment_method")
        }
    }

    override fun trackGooglePaySuccess() {
        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            putString("eventLabel", "success")
        }
    }

    /**
     * Although this reports a Google Pay error, it uses the voucher action form_payment_voucher,
     * so these errors are grouped with voucher events rather than with the form_google_pay steps.
     * The error text becomes the label verbatim, and a null transactionId is handed to putString
     * unchanged.
     */
    override fun trackGooglePayError(error: String, transactionId: String?) {
        buildAndLogEvent("Payment") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_payment_voucher")
            putString("eventLabel", error)
            putString("paymentData_paymentMethods", "GooglePay")
            putString("paymentData_pspName", "Adyen")
            putString("basketData_paymentMethod", "GooglePay")
            putString("basketData_newTransactionId", transactionId)
        }
    }

    override fun trackGooglePayCancel() {
        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            putString("eventLabel", "cancel")
        }
    }

    /**
     * The orderId goes under basketData_newTransactionId, the same key that trackGooglePayError
     * fills with its transactionId.
     */
    override fun trackVoucherCancel(orderId: String) {
        buildAndLogEvent("Payment") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_payment_voucher")
            putString("eventLabel", "cancel")
            putString("paymentData_paymentMethods", "GooglePay")
            putString("paymentData_pspName", "Adyen")
            putString("basketData_paymentMethod", "GooglePay")
            putString("basketData_newTransactionId", orderId)
        }
    }

    /**
     * This logs an event identical to trackGooglePaySubmit, so the recorded data cannot tell a
     * resubmission from a first submit.
     */
    override fun resubmitGooglePay() {
        trackGooglePaySubmit()
    }

    override fun trackSimpleError(error: String){

        buildAndLogEvent("SimpleV2") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_google_pay")
            // The label is prefixed with "error_", so an error of "timeout" produces the label
            // "error_timeout".
            putString("eventLabel", "error_$error")
        }
    }

    /**
     * The start event is the first voucher event to carry basketData_voucherCode alongside the
     * order id.
     */
    override fun trackVoucherStart(orderId: String, voucherCode:String){
        buildAndLogEvent("Payment") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_payment_voucher")
            putString("eventLabel", "start")
            putString("paymentData_paymentMethods", "GooglePay")
            putString("paymentData_pspName", "Adyen")
            putString("basketData_paymentMethod", "GooglePay")
            putString("basketData_voucherCode", voucherCode)
            putString("basketData_newTransactionId", orderId)
        }
    }

    override fun trackVoucherOpen(orderId: String){
        buildAndLogEvent("Payment") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_payment_voucher")
            putString("eventLabel", "open")
            putString("paymentData_paymentMethods", "GooglePay")
            putString("paymentData_pspName", "Adyen")
            putString("basketData_paymentMethod", "GooglePay")
            putString("basketData_newTransactionId", orderId)
        }
    }

    /**
     * This is the only event that records a numeric field: voucherAmount goes in through
     * putDouble, while every other value is a string.
     */
    override fun trackVoucherSuccess(orderId: String, voucherCode: String, voucherAmount: Double){
        buildAndLogEvent("Payment") {
            putString("screenName", Routes.screenName())
            putString("eventCategory", "engagement")
            putString("eventAction", "form_payment_voucher")
            putString("eventLabel", "success")
            putString("paymentData_paymentMethods", "GooglePay")
            putString("paymentData_pspName", "Adyen")
            putString("basketData_paymentMethod", "GooglePay")
            putString("basketData_voucherCode", voucherCode)
            putDouble("basketData_voucherAmount", voucherAmount)
            putString("basketData_newTransactionId", orderId)
        }
    }
}
