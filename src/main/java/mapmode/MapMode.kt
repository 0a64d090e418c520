package mapmode

import com.google.android.gms.maps.GoogleMap

/**
 * How the map is drawn: as roads or as satellite pictures.
 */
enum class MapMode(val mapType: Int) {
    ROAD(GoogleMap.MAP_TYPE_NORMAL),
    SATELLITE(GoogleMap.MAP_TYPE_SATELLITE)
}
