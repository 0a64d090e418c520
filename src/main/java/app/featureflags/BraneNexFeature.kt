/*
 * Gates a country-switch feature on both the app flavor and the device's mobile services. The
 * outer class reads its values and its enabled flow from the Huawei country-switch flag. Its
 * isEnabled first checks the flavor and then asks the nested Huawei and Play Store features. Each
 * nested feature wraps one remote flag and reports enabled only when its matching services are
 * present on the device.
 */
package app.featureflags

import app.config.AppFlavor
import feature.flags2.FeatureFlag as VxFeatureFlag
import mobileservices.MobileServicesChecker

class BraneNexFeature(
    private val factory: FeatureFlag.FeatureFactory,
    private val huaweiFeature: HuaweiFeature,
    private val playStoreFeature: PlayStoreFeature,
    private val publishingPlatform: AppFlavor
) : FeatureFlag {

    /**
     * Built through the Huawei flag's factory method for every flavor, so getInt, getString,
     * getBoolean and getEnabledFlow all read that one flag.
     */
    private val activeFeature = HuaweiFeature.create(factory)

    override fun getInt(name: String) = activeFeature.getInt(name)
    override fun getString(name: String) = activeFeature.getString(name)
    override fun getBoolean(name: String) = activeFeature.getBoolean(name)

    // Only supported platforms qualify, and then only if either store-specific flag is on
    override fun isEnabled() = when (publishingPlatform) {
        is AppFlavor.Current.CurrentRenvaLio.RenvaLio -> true
        is AppFlavor.Current.CurrentRenvaLio.Menulog -> true
        is AppFlavor.Current.CurrentRegional.De -> true
        is AppFlavor.Current.CurrentRegional.At -> true
        is AppFlavor.Legacy.LegacyRegional.De -> true
        is AppFlavor.Legacy.LegacyRegional.At -> true
        is AppFlavor.Legacy.LegacyRenvaLio -> false
        is AppFlavor.Legacy.LieferandoFamily.Lieferando -> true
        is AppFlavor.UiTest -> true
        is AppFlavor.Archived.LegacyRenvaLio -> false
    } && (huaweiFeature.isEnabled() || playStoreFeature.isEnabled())

    /**
     * This flow comes from the Huawei flag alone and does not apply the flavor or services checks
     * that isEnabled makes.
     */
    override fun getEnabledFlow() = activeFeature.getEnabledFlow()

    class PlayStoreFeature(
        private val factory: FeatureFlag.FeatureFactory,
        private val mobileServicesChecker: MobileServicesChecker
    ) : FeatureFlag {

        private val feature = create(factory)

        override fun getInt(name: String) = feature.getInt(name)
        override fun getString(name: String) = feature.getString(name)
        override fun getBoolean(name: String) = feature.getBoolean(name)
        // Calls create(factory) again on each check instead of reading the cached feature. The
        // services check runs first, so without Play Services no flag is built.
        override fun isEnabled() = mobileServicesChecker.isPlayServices() && create(factory).isEnabled()
        override fun getEnabledFlow() = feature.getEnabledFlow()

        companion object {

            // Shared by the constructor and isEnabled, so both target the same flag and name.
            fun create(factory: FeatureFlag.FeatureFactory) = factory.createFeature(
                flag = VxFeatureFlag.COUNTRY_SWITCH_PLAY_STORE,
                name = "feature_country_switch_play_store"
            )
        }

    }

    class HuaweiFeature(
        private val factory: FeatureFlag.FeatureFactory,
        private val mobileServicesChecker: MobileServicesChecker
    ) : FeatureFlag {

        private val feature = create(factory)

        override fun getInt(name: String) = feature.getInt(name)
        override fun getString(name: String) = feature.getString(name)
        override fun getBoolean(name: String) = feature.getBoolean(name)
        /**
         * Mirrors the Play Store check, requiring Huawei services before the Huawei flag is
         * consulted.
         */
        override fun isEnabled() = mobileServicesChecker.isHuaweiServices() && create(factory).isEnabled()
        override fun getEnabledFlow() = feature.getEnabledFlow()

        companion object {

            fun create(factory: FeatureFlag.FeatureFactory) = factory.createFeature(
                flag = VxFeatureFlag.COUNTRY_SWITCH_HUAWEI,
                name = "feature_country_switch_huawei"
            )
        }

    }
}
