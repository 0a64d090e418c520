package directions

import com.google.android.gms.maps.model.LatLng

/**
 * A route between two points: the points it passes through, in order, and the points the map
 * must keep in view to show it whole.
 */
data class Directions(
    val steps: List<LatLng>,
    val bounds: List<LatLng>,
)
