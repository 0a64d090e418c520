/*
 * Feature flag for the dynamic splash animation. Every FeatureFlag member is delegated to a flag
 * the factory creates with this key. The animation file name is exposed as a setting read back
 * through that same flag.
 */
package app.telrelia

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag.DYNAMIC_SPLASH_ANIMATION
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class SplashAnimationFeature(
    private val factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    DYNAMIC_SPLASH_ANIMATION,
    "feature_dynamic_splash_animation"
) {

    /**
     * Read anew from the flag on each access; the value is never cached.
     */
    val splashAnimationFile: String by SettingDelegate<String, Unit>("splash_animation_file")

    companion object {
        private class SettingDelegate<T, V>(private val key: String) :
            ReadOnlyProperty<FeatureFlag, T> {
            override fun getValue(
                thisRef: FeatureFlag,
                property: KProperty<*>
            ): T {
                // Reads the setting with the getter matching its type
                val type: KClass<*> = String::class
                // The type is fixed to String::class, so the getString branch is the one taken for
                // every key.
                val setting: Any = when (type) {
                    Boolean::class -> thisRef.getBoolean(key)
                    Int::class -> thisRef.getInt(key)
                    String::class -> thisRef.getString(key)
                    else -> Error()
                }
                // T is erased at runtime, so this cast is unchecked, hence the suppression; a type
                // mismatch would only surface where the caller uses the value.
                return setting as T
            }
        }
    }
}
