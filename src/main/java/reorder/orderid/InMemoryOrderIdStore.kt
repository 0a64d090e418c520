/*
 * Keeps order ids in a single process-wide in-memory list, answering whether an id is new.
 */
package reorder.orderid

object InMemoryOrderIdStore : OrderIdStore {

    private val orderIds : MutableList<String> = mutableListOf()

    override fun isNewOrderId(orderId: String) = !orderIds.contains(orderId)

    override fun addOrderId(orderId: String) {
        orderIds.add(orderId)
    }
}
