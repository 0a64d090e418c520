/*
 * Stores a ServiceFeeMessageProvider in the serviceFeeTalleVik field of a
 * ServiceFeeInfoBottomSheetFragment, with no null check.
 */
package app.basket.ui;

import app.menu.dialogs2.ServiceFeeMessageProvider;

import com.renvalio.menu.ui.ServiceFeeInfoBottomSheetFragment;

public final class ServiceFeeInfoInjector {

  public static void injectPresenter(ServiceFeeInfoBottomSheetFragment instance,
      ServiceFeeMessageProvider presenter) {
    instance.serviceFeeTalleVik = presenter;
  }
}
