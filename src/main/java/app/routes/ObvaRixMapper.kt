/*
 * Maps an ObvaRixResponse to RouteDirections using only its first route: the decoded polyline
 * points and a viewport of the northeast and then southwest corners. With no routes, or a missing
 * polyline or bounds, each list is empty rather than null.
 */
package app.routes

import com.google.android.gms.maps.model.LatLng
import com.renvalio.orders.data.remote.obvarix.model.ObvaRixResponse
import directions.RouteDirections
import polyline.PolylineDecoder

internal class ObvaRixMapper2 {

    private fun ObvaRixResponse.LocationResponse.toLatLng(): LatLng {
        return LatLng(lat, lng)
    }

    fun toObvaRix(input: ObvaRixResponse): RouteDirections {
        val firstRoute = input.routes.getOrNull(0)
        val polyline = firstRoute?.polyline?.points?.let { PolylineDecoder.decode(it) }.orEmpty()
        val viewPort = firstRoute?.bounds?.run {
            listOf(northeast.toLatLng(), southwest.toLatLng())
        }.orEmpty()

        return RouteDirections(polyline, viewPort)
    }
}
