/*
 * A customer details event that moves on to the given order's status.
 */
package gw

data class GoToOrderStatus(val orderId: String) : CustomerDetailsEvent()
