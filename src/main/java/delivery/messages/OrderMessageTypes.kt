/*
 * Message types that OrderMessageResponse counts as order messages.
 */
package delivery.messages

val types = arrayOf("OrderStatusChanged", "OrderDetailsChanged", "OrderRouteUpdated")
