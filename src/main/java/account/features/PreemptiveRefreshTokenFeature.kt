/*
 * Exposes the preemptive refresh token flag as a feature built by the factory. It reads the flag's
 * refreshPeriodMinutes value through a delegate that picks a getter from the reified type.
 */
package account.features

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlag as Feature
import app.featureflags.FeatureFlag.FeatureFactory
import kotlin.properties.ReadOnlyProperty

class PreemptiveRefreshTokenFeature(
    factory: FeatureFactory
) : Feature by factory.createFeature(
    flag = FeatureFlag.ACCOUNT_PREEMPTIVE_REFRESH_TOKEN,
    name = "feature_account_preemptive_refresh_token"
) {
    /**
     * Every read goes through the delegate, which calls getInt on this feature, so nothing is
     * cached here.
     */
    val refreshPeriodMinutes: Int by flagValueDelegate<Int>("refreshPeriodMinutes")

    companion object
}

// Reads the named value of the feature with the getter that matches T.
private inline fun <reified T> flagValueDelegate(
    name: String
): ReadOnlyProperty<Feature, T> = ReadOnlyProperty<Feature, T> { thisRef, _ ->
    when (T::class) {
        // Because T is reified, T::class is the requested type itself; Int::class selects getInt.
        Boolean::class -> thisRef.getBoolean(name)
        Int::class -> thisRef.getInt(name)
        String::class -> thisRef.getString(name)
        else -> Error()
    } as T
}
