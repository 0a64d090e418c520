/*
 * Exposes a factory-created flag and adds a per-brand lookup parsed from JSON. The enabled state,
 * its flow and every typed getter forward to the delegate. The JSON text is the flag's "brandData"
 * string, read through a property delegate that calls this object's own getString. It is decoded
 * once, lazily, on the first brand lookup, and each lookup then reads the decoded brands map by
 * id.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.ORDERS_BRAND_SIGNUP
import com.renvalio.experiment.fullstack.BrandMarketingInfo
import com.renvalio.experiment.fullstack.BrandMarketingResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BrandMarketingFeature(
    factory: FeatureFactory
) : FeatureFlag {
    private val delegate: FeatureFlag = factory.createFeature(ORDERS_BRAND_SIGNUP, "feature_order_details_brand_signup")
    /**
     * Not stored: each read calls getString("brandData") on this instance, which reaches the
     * delegate.
     */
    private val remoteBrandData by featureValue<String>("brandData")
    /**
     * If decoding throws, lazy stays uninitialized and decoding is tried again on the next access.
     */
    private val brandResponse: BrandMarketingResponse by lazy {
        Json.decodeFromString<BrandMarketingResponse>(remoteBrandData)
    }

    override fun isEnabled(): Boolean = delegate.isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

    override fun getBoolean(name: String): Boolean {
        return delegate.getBoolean(name)
    }

    override fun getInt(name: String): Int {
        return delegate.getInt(name)
    }

    override fun getString(name: String): String {
        return delegate.getString(name)
    }

    fun getBrandMarketingInfo(brandId: String): BrandMarketingInfo? {
        // A decode failure becomes null, and so does a brandId that is not a key in the brands
        // map.
        return runCatching { brandResponse.brands[brandId] }.getOrNull()
    }

    /** Reads the flag value stored under [key] as a value of type [T]. */
    private inline fun <reified T : Any> featureValue(key: String): ReadOnlyProperty<FeatureFlag, T> =
        object : ReadOnlyProperty<FeatureFlag, T> {
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): T {
                // Picks the getter from the reified type, so featureValue<String> reads through
                // getString.
                return when (T::class) {
                    Boolean::class -> thisRef.getBoolean(key)
                    Int::class -> thisRef.getInt(key)
                    String::class -> thisRef.getString(key)
                    else -> Error()
                } as T
            }
        }

    companion object
}
