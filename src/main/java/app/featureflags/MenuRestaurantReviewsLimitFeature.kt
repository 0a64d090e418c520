/*
 * Forwards every member to a delegate that the factory creates once for the restaurant reviews
 * limit key. Typed getters such as getInt pass the requested name straight through, so this class
 * adds no defaults or checks.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.MENU_RESTAURANT_REVIEWS_LIMIT
import kotlinx.coroutines.flow.Flow

class MenuRestaurantReviewsLimitFeature(factory: FeatureFactory) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(
        MENU_RESTAURANT_REVIEWS_LIMIT,
        "menu_restaurant_reviews_limit"
    )

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}
