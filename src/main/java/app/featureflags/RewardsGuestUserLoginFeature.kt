/*
 * Feature flag for guest-user login in rewards; each call is passed unchanged to the single
 * feature created from the factory.
 */
package app.featureflags

import feature.flags2.FeatureFlag as VxFeatureFlag

class RewardsGuestUserLoginFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag {

    /**
     * factory is used only here, so it is not kept as a property.
     */
    private val feature = factory.createFeature(
        flag = VxFeatureFlag.REWARDS_GUEST_USER_LOGIN,
        name = "feature_rewards_guest_user_login"
    )

    override fun getInt(name: String) = feature.getInt(name)
    override fun getString(name: String) = feature.getString(name)
    override fun getBoolean(name: String) = feature.getBoolean(name)
    override fun isEnabled() = feature.isEnabled()
    override fun getEnabledFlow() = feature.getEnabledFlow()

    companion object
}
