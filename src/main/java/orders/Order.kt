package orders

import java.time.ZonedDateTime

/**
 * An order as the help centre shows it on its order card.
 */
data class Order(
    val id: String,
    val orderNumber: String,
    val restaurant: Restaurant,
    val statusInfo: StatusInfo,
) {
    data class Restaurant(val name: String)

    /**
     * [status] is the API's status name; [date] is when the order reached it.
     */
    data class StatusInfo(
        val status: String,
        val date: ZonedDateTime,
        val dueDateFrom: ZonedDateTime? = null,
        val dueDateTo: ZonedDateTime? = null,
    )
}
