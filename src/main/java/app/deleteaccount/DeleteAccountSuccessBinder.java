/*
 * Provides static setters that assign a DeleteAccountSuccessFragment's successNavigator and
 * successPresenter fields directly, so those fields must stay accessible from this package; no
 * null check is made, so a null is stored as given.
 */
package app.deleteaccount;

import app.presentation.SuccessPresenter;

import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment;

import app.strings.VariantStringPicker;

public final class DeleteAccountSuccessBinder {

    public static void setSuccessNavigator(DeleteAccountSuccessFragment injectee,
                                           final VariantStringPicker successNavigator) {
        injectee.successNavigator = successNavigator;
    }

    public static void setSuccessPresenter(DeleteAccountSuccessFragment injectee,
                                           final SuccessPresenter successPresenter) {
        injectee.successPresenter = successPresenter;
    }
}
