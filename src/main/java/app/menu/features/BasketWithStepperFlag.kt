/*
 * Implements FeatureFlag by delegating every member to the factory-built feature named
 * menu_basket_with_stepper.
 */
package app.menu.features

import app.featureflags.FeatureFlag

internal class BasketWithStepperFlag(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_basket_with_stepper",
    flag = feature.flags2.FeatureFlag.MENU_BASKET_WITH_STEPPER
) {
    companion object
}
