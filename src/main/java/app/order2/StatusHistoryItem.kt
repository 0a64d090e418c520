/*
 * Records one status history entry, keeping every field as a raw string.
 */
package app.order2

data class StatusHistoryItem(
    val dueDate: String,
    val status: String,
    val confidence: String,
    val reason: String,
    val valueTimestamp: String
)
