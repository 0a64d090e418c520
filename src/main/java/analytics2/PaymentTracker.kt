package analytics2

import analytics.EventLogger
import events.AnalyticsEventBuilder
import events.AnalyticsEventBuilder.AnalyticsEventBuilderEditor

/**
 * Payment screen analytics. Each track call logs one event through [eventLogger].
 */
interface PaymentTracker {

    val eventLogger: EventLogger

    fun trackScreenView()

    fun trackGooglePayUpdate()

    fun trackGooglePaySubmit()

    fun trackGooglePayTryAnother()

    fun trackGooglePaySuccess()

    fun trackGooglePayError(error: String, transactionId: String?)

    fun trackGooglePayCancel()

    fun trackVoucherCancel(orderId: String)

    fun resubmitGooglePay()

    fun trackSimpleError(error: String)

    fun trackVoucherStart(orderId: String, voucherCode: String)

    fun trackVoucherOpen(orderId: String)

    fun trackVoucherSuccess(orderId: String, voucherCode: String, voucherAmount: Double)

    /**
     * Builds the event named [name] with the data [withData] puts, and logs it.
     */
    fun buildAndLogEvent(name: String, withData: AnalyticsEventBuilderEditor.() -> Unit) {
        eventLogger.log(AnalyticsEventBuilder.create(name).apply(withData).build())
    }
}
