/*
 * Stores a DepositInfoTextProvider in the depositInfoTextConfig field of a
 * DepositInfoBottomSheetFragment, without any null check.
 */
package app.basket.ui;

import app.depositinfo.DepositInfoTextProvider;

import com.renvalio.menu.ui.DepositInfoBottomSheetFragment;

public final class DepositInfoInjector {

  public static void injectPresenter(DepositInfoBottomSheetFragment instance,
      DepositInfoTextProvider presenter) {
    instance.depositInfoTextConfig = presenter;
  }
}
