/*
 * Enabled only when requested and either a debug build or already enabled.
 */
package app.search.usecase

fun isTestRestaurantsEnabled(
    isTestRestaurantsEnabled: Boolean,
    isFeatureAlreadyEnabled: Boolean,
    isDebugBuild: Boolean
) = isTestRestaurantsEnabled && (isDebugBuild || isFeatureAlreadyEnabled)
