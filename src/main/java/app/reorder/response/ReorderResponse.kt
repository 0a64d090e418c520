package app.reorder.response

/**
 * The basket a reorder made ([reorderId]) and the ids of the products it left out.
 */
data class ReorderResponse(
    val reorderId: String,
    val unavailableProducts: List<String> = emptyList()
)
