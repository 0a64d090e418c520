/*
 * Flattens impression records into one string through reflection, so every member property of
 * RestaurantImpression is written without being listed by hand.
 */
package app.search.usecase

import app.search.model.RestaurantImpression
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object RestaurantsImpressionsSerializer {
    private const val PROP_SEPARATOR = "##"
    private const val RESTAURANT_IMPRESSION_SEPARATOR = "||"

    // Each impression becomes "name==value" pairs joined by "##"; impressions are joined by "||".
    fun serializeImpressions(restaurantsImpressions: List<RestaurantImpression>): String {
        val stringBuilder = StringBuilder()
        // Property order comes from memberProperties, not from the constructor. Null values are
        // printed as "null".
        restaurantsImpressions.forEach { restaurantImpression ->
            var arg = ""
            RestaurantImpression::class
                .memberProperties
                .forEach { restaurantImpressionVar ->
                    restaurantImpressionVar.isAccessible = true
                    arg +=
                        restaurantImpressionVar.name +
                        "==" +
                        restaurantImpressionVar.get(restaurantImpression) +
                        PROP_SEPARATOR
                }
            stringBuilder.append(arg.removeSuffix(PROP_SEPARATOR))
            stringBuilder.append(RESTAURANT_IMPRESSION_SEPARATOR)
        }
        // An empty list yields an empty string; otherwise only the trailing "||" is removed.
        return stringBuilder.removeSuffix(RESTAURANT_IMPRESSION_SEPARATOR).toString()
    }
}
