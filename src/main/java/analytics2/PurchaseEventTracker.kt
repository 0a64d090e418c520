/*
 * Sends purchase analytics to two sinks. One is a Facebook event carrying the order total, item
 * count, restaurant and order id. The other is a transaction event that TransactionEventFactory
 * builds and that is then passed to EventLogger. The public trackOrderPayment and
 * trackVoucherPayment both funnel into trackPurchaseEvent, which writes to both sinks.
 * trackFirstAppPurchase only logs a Facebook event with no parameters.
 */
package analytics2

import analytics.EventLogger
import facebook.FacebookAnalyticsTool

class PurchaseEventTracker(
    private val mTransactionEventFactory: TransactionEventFactory,
    private val mEventLogger: EventLogger,
    private val mFacebookLogger: FacebookAnalyticsTool
) {
    private fun trackFacebookPurchase(
        transactionId: String,
        restaurantId: Long,
        orderTotal: Double,
        itemCount: Int
    ) {
        // The map is typed Any because its values mix a Double, an Int, a Long and Strings.
        val params = HashMap<String, Any>()
        // The currency is fixed to GBP whatever the order's own currency.
        params["currency"] = "GBP"
        params["purchaseAmount"] = orderTotal
        params["fb_num_items"] = itemCount
        params["fb_content_id"] = restaurantId
        params["fb_order_id"] = transactionId
        mFacebookLogger.logEvent("Transaction", params)
    }

    private fun trackPurchaseEvent(
        paymentMethod: String,
        orderId: String,
        restaurantId: Long,
        orderTotal: Double,
        itemCount: Int,
        tax: Double,
        deliveryFee: Double,
        serviceFee: Double,
        voucherCode: String?,
        voucherAmount: Double,
        consumerStatus: String,
        vendorValue: Double = 0.0,
        suggestionCharges: Double = 0.0
    ) {
        // The Facebook event is logged before the transaction event and omits fees, tax and
        // voucher details.
        trackFacebookPurchase(orderId, restaurantId, orderTotal, itemCount)
        // A null voucher code is turned into an empty string before it reaches the factory, so the
        // factory always receives a non-null code.
        mEventLogger.logEvent(
            mTransactionEventFactory.createEvent(
                paymentMethod,
                orderId,
                orderTotal,
                itemCount,
                tax,
                deliveryFee,
                serviceFee,
                voucherCode ?: "",
                voucherAmount,
                consumerStatus,
                vendorValue,
                suggestionCharges
            )
        )
    }

    fun trackFirstAppPurchase() {
        mFacebookLogger.logEvent("je_first_app_purchase", emptyMap())
    }

    fun trackOrderPayment(
        paymentMethod: String,
        orderId: String,
        restaurantId: Long,
        itemCount: Int,
        orderTotal: Double,
        deliveryFee: Double,
        tax: Double,
        serviceFee: Double,
        consumerStatus: String
    ) {
        // Plain payments send no voucher code and a voucher amount of 0.0. vendorValue and
        // suggestionCharges are left at their 0.0 defaults.
        trackPurchaseEvent(
            paymentMethod,
            orderId,
            restaurantId,
            orderTotal,
            itemCount,
            serviceFee,
            deliveryFee,
            tax,
            null,
            0.0,
            consumerStatus
        )
    }

    fun trackVoucherPayment(
        paymentMethod: String,
        orderId: String,
        restaurantId: Long,
        itemCount: Int,
        orderTotal: Double,
        deliveryFee: Double,
        tax: Double,
        serviceFee: Double,
        voucherCode: String,
        voucherAmount: Double,
        consumerStatus: String,
        vendorCharges: Double,
        suggestionCharges: Double
    ) {
        // This is the only caller that fills vendorValue and suggestionCharges, passing
        // vendorCharges and suggestionCharges straight through.
        trackPurchaseEvent(
            paymentMethod,
            orderId,
            restaurantId,
            orderTotal,
            itemCount,
            serviceFee,
            deliveryFee,
            tax,
            voucherCode,
            voucherAmount,
            consumerStatus,
            vendorCharges,
            suggestionCharges
        )
    }

}
