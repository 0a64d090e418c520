/*
 * Converts restaurant capabilities. When the response has no driver tracking block, the result
 * reports driver tracking as not capable instead of leaving it null.
 */
package app.order.mapper

import app.order2.Capabilities
import app.order2.DriverTracking
import com.renvalio.ordersapi.data.remote.model.CapabilitiesResponse

class CapabilitiesMapper(private val driverTrackingMapper: DriverTrackingMapper) {
    fun toCapabilities(input: CapabilitiesResponse) = with(input) {
        Capabilities(
            driverTracking = driverTracking?.let(driverTrackingMapper::map) ?: DriverTracking(isCapable = false)
        )
    }
}
