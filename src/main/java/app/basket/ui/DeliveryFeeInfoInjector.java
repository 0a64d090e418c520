/*
 * Sets three collaborators on a DeliveryFeeInfoBottomSheetFragment: a FeatureFlagManager, the
 * DisplayDepositFlag and a PriceFormatter. Each is stored by a direct field write with no null
 * check.
 */
package app.basket.ui;

import app.format.PriceFormatter;

import app.menu.features.DisplayDepositFlag;

import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment;

import app.featureflags.FeatureFlagManager;

public final class DeliveryFeeInfoInjector {

  public static void injectNavigator(DeliveryFeeInfoBottomSheetFragment instance,
      FeatureFlagManager navigator) {
    instance.featureFlagManager = navigator;
  }

  /**
   * The DisplayDepositFlag goes to menuDisplayDepositFeature, the same wiring
   * FeesAndChargesInjector uses.
   */
  public static void injectFeeFormatter(DeliveryFeeInfoBottomSheetFragment instance,
      DisplayDepositFlag feeFormatter) {
    instance.menuDisplayDepositFeature = feeFormatter;
  }

  public static void injectStringProvider(DeliveryFeeInfoBottomSheetFragment instance,
      PriceFormatter stringProvider) {
    instance.moneyFormatter = stringProvider;
  }
}
