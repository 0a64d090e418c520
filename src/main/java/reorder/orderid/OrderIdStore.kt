/*
 * Contract for remembering order ids and checking whether one is new.
 */
package reorder.orderid

interface OrderIdStore {
    fun isNewOrderId(orderId : String) : Boolean
    fun addOrderId(orderId : String)
}
