package app.basket.ui;

import app.format.PriceFormatter;

import app.menu.features.FeeFormatter;

import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment;

import app.featureflags.FeatureFlagManager;

/**
 * Setters for three public fields of the delivery fee bottom sheet. Each stores its argument as
 * passed, and they can be called in any order.
 */
public final class DeliveryFeeInfoInjector {

  public static void injectNavigator(DeliveryFeeInfoBottomSheetFragment instance,
      FeatureFlagManager navigator) {
    instance.navigator = navigator;
  }

  public static void injectFeeFormatter(DeliveryFeeInfoBottomSheetFragment instance,
      FeeFormatter feeFormatter) {
    instance.feeFormatter = feeFormatter;
  }

  public static void injectStringProvider(DeliveryFeeInfoBottomSheetFragment instance,
      PriceFormatter stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
