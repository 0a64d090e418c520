package orders.model

/**
 * The fulfilment type of an order
 */
enum class OrderFulfilmentType(val rawValue: String) {
    /**
     * rawValue is the lowercase string form of each type.
     */
    DELIVERY("delivery"),
    COLLECTION("collection"),
}
