/*
 * Implements FeatureFlag by delegating every member to the factory feature pairing
 * menu_header_dsa_fee_transparency_enabled with MENU_DSA_FEE_TRANSPARENCY_IN_HEADER_ENABLED.
 */
package app.menu.features

import app.featureflags.FeatureFlag

class DsaFeeTransparencyInHeaderFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_header_dsa_fee_transparency_enabled",
    flag = feature.flags2.FeatureFlag.MENU_DSA_FEE_TRANSPARENCY_IN_HEADER_ENABLED
) {
    companion object
}
