/*
 * Copies the start and end of a remote date-time range into DateTimeRange, with no conversion or
 * defaults.
 */
package app.order.mapper

import app.order2.DateTimeRange
import com.renvalio.ordersapi.data.remote.model.DateTimeRangeResponse

class DateTimeRangeMapper {
    fun toDateTimeRange(input: DateTimeRangeResponse) = with(input) {
        DateTimeRange(
            start = start,
            end = end
        )
    }
}
