/*
 * Sets four collaborators on a FeesAndChargesBottomSheetFragment by direct field writes, with no
 * null checks. The first three methods wire the same types into the same field names as
 * DeliveryFeeInfoInjector does. The fourth adds a ServiceFeeMessageProvider.
 */
package app.basket.ui;

import app.format.PriceFormatter;

import app.menu.dialogs2.ServiceFeeMessageProvider;

import app.menu.features.DisplayDepositFlag;

import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment;

import app.featureflags.FeatureFlagManager;

public final class FeesAndChargesInjector {

  public static void injectNavigator(FeesAndChargesBottomSheetFragment instance,
      FeatureFlagManager navigator) {
    instance.featureFlagManager = navigator;
  }

  public static void injectFeeFormatter(FeesAndChargesBottomSheetFragment instance,
      DisplayDepositFlag feeFormatter) {
    instance.menuDisplayDepositFeature = feeFormatter;
  }

  public static void injectStringProvider(FeesAndChargesBottomSheetFragment instance,
      PriceFormatter stringProvider) {
    instance.moneyFormatter = stringProvider;
  }

  /**
   * This is the same serviceFeeTalleVik field and type that ServiceFeeInfoInjector sets.
   */
  public static void injectPresenter(FeesAndChargesBottomSheetFragment instance,
      ServiceFeeMessageProvider presenter) {
    instance.serviceFeeTalleVik = presenter;
  }
}
