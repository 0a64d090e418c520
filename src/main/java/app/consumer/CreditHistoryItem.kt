/*
 * Immutable record of one credit history entry; its raw type string is later mapped to a
 * CreditHistoryType.
 */
package app.consumer

data class CreditHistoryItem(
    val dateString: String,
    val description: String,
    val amount: Float,
    val type: String,
    val paycode: String,
    val orderId: Int
)
