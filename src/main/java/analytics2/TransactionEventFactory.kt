package analytics2

import events.AnalyticsEventBuilder
import persistence.KeyValuePersistenceHelper

/**
 * Builds the "Transaction" analytics event of a placed order: its payment method and id, the
 * order total and item count, the charges (tax, delivery, service, vendor, suggestion), the
 * voucher used and whether the customer is new or returning.
 */
class TransactionEventFactory(
    private val checkoutDataStore: KeyValuePersistenceHelper<RestaurantOrdersMap>
) {

    @Suppress("LongParameterList")
    fun createEvent(
        paymentMethod: String,
        orderId: String,
        orderTotal: Double,
        itemCount: Int,
        tax: Double,
        deliveryFee: Double,
        serviceFee: Double,
        voucherCode: String,
        voucherAmount: Double,
        consumerStatus: String,
        vendorValue: Double,
        suggestionCharges: Double
    ): AnalyticsEventBuilder =
        AnalyticsEventBuilder.newEvent("Transaction")
            .putString("paymentMethod", paymentMethod)
            .putString("transactionId", orderId)
            .putDouble("transactionTotal", orderTotal)
            .putInt("transactionProductsCount", itemCount)
            .putDouble("transactionTax", tax)
            .putDouble("transactionShipping", deliveryFee)
            .putDouble("transactionServiceFee", serviceFee)
            .putString("voucherCode", voucherCode)
            .putDouble("voucherAmount", voucherAmount)
            .putString("consumerStatus", consumerStatus)
            .putDouble("vendorValue", vendorValue)
            .putDouble("suggestionCharges", suggestionCharges)
            .build()
}
