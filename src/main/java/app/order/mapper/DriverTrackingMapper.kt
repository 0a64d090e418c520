/*
 * Wraps the response's isCapable flag in the app's driver tracking model, which has no other
 * fields.
 */
package app.order.mapper

import app.order2.DriverTracking
import com.renvalio.ordersapi.data.remote.model.DriverTrackingResponse

class DriverTrackingMapper {
    fun map(input: DriverTrackingResponse): DriverTracking {
        return DriverTracking(isCapable = input.isCapable)
    }
}
