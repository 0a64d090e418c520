package api

/**
 * What the feature management client is for: the configuration it fetches
 * (v1/[namespace]/[configurationName]), the prefix of its keys, and the values the restrictions of
 * a feature compare against.
 *
 * @param anonymousUserId read on every evaluation; null until the app has an install id.
 */
data class FeatureProperties(
    val namespace: String,
    val configurationName: String,
    val appVersion: String,
    val countryCode: String,
    val anonymousUserId: () -> String?,
)
