package location.mapvalidation.routing

import android.app.Activity
import com.renvalio.navigation.destinations.location.MapValidationDestination

/**
 * Reads what the caller of the map-validation route handed over.
 */
class MapValidationRouter(private val activity: Activity) {

    fun mapParams(): MapValidationDestination.MapParams =
        activity.intent.getParcelableExtra(MapValidationDestination.EXTRA_MAP_PARAMS)!!
}
