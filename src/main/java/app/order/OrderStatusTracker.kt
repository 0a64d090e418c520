/*
 * Sends each order status to the Braze logger as a page_order event whose data map holds the
 * status under order_status.
 */
package app.order

import cv.BrazeEventTrackingLogger

open class OrderStatusTracker(private val brazeEventTrackingLogger: BrazeEventTrackingLogger) {

    open fun trackOrderStatus(status: String) {
        val eventData = mapOf(ORDER_STATUS to status)
        brazeEventTrackingLogger.trackEvent(ORDER_PAGE, eventData)
    }

    private companion object {
        const val ORDER_STATUS = "order_status"
        const val ORDER_PAGE = "page_order"
    }
}
