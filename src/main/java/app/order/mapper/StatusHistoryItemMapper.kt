/*
 * Maps a status history entry, replacing a null due date, status, confidence, reason or value
 * timestamp with an empty string, so no field of the result is null.
 */
package app.order.mapper

import app.order2.StatusHistoryItem
import com.renvalio.ordersapi.data.remote.model.StatusHistoryItemResponse

class StatusHistoryItemMapper {
    fun toStatusHistoryItem(input: StatusHistoryItemResponse) = with(input) {
        StatusHistoryItem(
            dueDate = dueDate ?: "",
            status = status ?: "",
            confidence = confidence ?: "",
            reason = reason ?: "",
            valueTimestamp = valueTimestamp ?: ""
        )
    }
}
