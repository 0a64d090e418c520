package app.order2

/**
 * The status of one order as the status call returns it: its status info and the references
 * that came with it.
 */
data class Status2(
    val reference: String?,
    val date: String?,
    val type: String?,
    val orderId: String?,
    val statusInfo: StatusInfo,
    val restaurantId: String?
)
