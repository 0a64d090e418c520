/*
 * Every public method builds a message and ends in one of two paths. The first is log, which sends
 * a LogEvent made by createLog with the Module, Message and je_logtype fields. The second is the
 * private logError, which appends the error's message, adds a StackTrace field and sends the
 * event. The public logError(String) takes the first path, so it carries no stack trace.
 */
package checkout.logging

import android.util.Log
import app.checkout.model.CheckoutUpdateRequest
import app.checkout.model.PaymentOptionsRequest
import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger
import java.util.concurrent.CancellationException

/**
 * Sends the checkout's log lines to kirk, each tagged with the checkout module. A cancelled
 * coroutine is no failure, so its CancellationException is not logged.
 */
class CheckoutLogger(private val kirk: KirkLogger) {

    fun log(message: String, logType: LogLevel = LogLevel.INFO) {
        kirk.log(createLog(message, logType))
    }

    fun logError(error: Throwable) {
        // Resolves to the private two-argument overload, so the message reads "Checkout error "
        // followed by the throwable's message.
        logError("Checkout error", error)
    }

    fun logError(message: String) {
        log(message, LogLevel.ERROR)
    }

    fun logCheckoutEvent(provider: String, event: String) {
        log("$provider: $event")
    }

    fun logErrorEvent(provider: String, event: String, message: String) {
        log("$provider: $event $message", LogLevel.ERROR)
    }

    fun logPaymentProviderSelected(provider: String) {
        log("Payment provider selected: $provider")
    }

    fun logPaymentError(provider: String, error: String) {
        log("Payment error with $provider: $error", LogLevel.ERROR)
    }

    fun logAddressError(errorFields: Set<String>, address: String) {
        log("Address error in ${errorFields.joinToString()}: $address", LogLevel.ERROR)
    }

    fun logApiError(message: String, error: Throwable, errorResponse: Any?) {
        // errorResponse is interpolated with toString; a null response appears as the text null.
        logError("API error $message $errorResponse", error)
    }

    fun logCustomerDetailsError(paymentOptionsRequest: PaymentOptionsRequest, error: Throwable) {
        logError("Customer details failed for basket ${paymentOptionsRequest.basketId}", error)
    }

    fun logOrderDetailsError(orderId: String, checkoutUpdateRequest: CheckoutUpdateRequest, error: Throwable) {
        logError("Order details update failed for $orderId: $checkoutUpdateRequest", error)
    }

    fun logPaymentCapabilitiesError(paymentOptionsRequest: PaymentOptionsRequest, error: Throwable) {
        logError("Payment capabilities failed for basket ${paymentOptionsRequest.basketId}", error)
    }

    fun logPaymentOptionPartnersError(error: Throwable) {
        logError("Payment option partners failed", error)
    }

    private fun logError(message: String, error: Throwable) {
        // On the JVM, kotlinx.coroutines.CancellationException is an alias of this type, so this
        // check also covers coroutine cancellation.
        if (error !is CancellationException) {
            // A throwable with no message yields a trailing " null", e.g. "Checkout error null".
            val log = createLog("$message ${error.message}", LogLevel.ERROR)
            log.fields["StackTrace"] = Log.getStackTraceString(error)
            kirk.log(log)
        }
    }

    private fun createLog(message: String, logType: LogLevel): LogEvent {
        val log = LogEvent()
        log.fields["Module"] = "Checkout"
        log.fields["Message"] = message
        // The level is stored as the LogLevel value itself, not as a string.
        log.fields["je_logtype"] = logType
        return log
    }
}
