package mapview

import com.google.android.gms.maps.model.LatLng

/**
 * A position the map can start from: real numbers, and not the 0,0 that stands for "none".
 */
fun LatLng.isValid(): Boolean =
    !latitude.isNaN() && !longitude.isNaN() && !(latitude == 0.0 && longitude == 0.0)
