/*
 * Forwards each flag query to a delegate that the factory builds at construction from a flag
 * constant and a name string.
 */
package app.orders.featureflags

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as Feature
import kotlinx.coroutines.flow.Flow

class OrdersRouteWaypointsFeatureFlags
constructor(
  factory: FeatureFlag.FeatureFactory,
) : app.featureflags.FeatureFlag {

  private val delegate =
    factory.createFeature(
      flag = Feature.ORDERS_ROUTE_WAYPOINTS,
      name = "feature_orders_route_waypoints",
    )

  // The name argument and the delegate's result both pass through unchanged.
  override fun getInt(name: String): Int = delegate.getInt(name)

  override fun getString(name: String): String = delegate.getString(name)

  override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

  override fun isEnabled(): Boolean = delegate.isEnabled()

  // Collectors receive the delegate's flow directly, so its emissions and their timing are
  // unchanged.
  override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

  companion object
}
